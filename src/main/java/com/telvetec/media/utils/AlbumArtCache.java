/*
 * Downloads images over HTTP on one background thread, decodes them, and caches a large and an
 * icon-sized version for each url. fetch() answers at once from the cache when it can. Otherwise
 * the download, decoding and scaling run on the executor, the pair is stored, and the listener is
 * posted to the main looper. A failed download or a result that is not an image only ends the
 * task, and the listener is then not called.
 */
package com.telvetec.media.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads album art from a url off the main thread and keeps the last ones in memory: the picture
 * (at most 480px) and an icon (128px). The listener is called on the main thread.
 */
public class AlbumArtCache {

    private static final String TAG = "AlbumArtCache";
    private static final int MAX_ART_SIZE = 480;
    private static final int ICON_SIZE = 128;

    private static final AlbumArtCache INSTANCE = new AlbumArtCache();

    /**
     * Uses LruCache's default sizeOf of 1 per entry, so it holds up to 10 urls, not 10 bytes. Each
     * value is the pair [art, icon].
     */
    private final LruCache<String, Bitmap[]> cache = new LruCache<String, Bitmap[]>(10);
    /**
     * A single worker thread, so downloads run one after another in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AlbumArtCache getInstance() {
        return INSTANCE;
    }

    private AlbumArtCache() {
    }

    public void fetch(final String artUrl, final FetchListener listener) {
        Bitmap[] bitmaps = cache.get(artUrl);
        // A cache hit calls the listener right away on the caller's thread; a miss calls it later
        // on the main thread.
        if (bitmaps != null) {
            listener.onFetched(artUrl, bitmaps[0], bitmaps[1]);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(artUrl).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    // decodeStream() returns null when the data is not a decodable image, and the
                    // task then ends without calling the listener.
                    if (bitmap == null) {
                        return;
                    }
                    // Both sizes come from one decode. scale() can return the same bitmap for
                    // both: a 100x100 image is kept as is for the art and for the icon.
                    final Bitmap[] fetched = {scale(bitmap, MAX_ART_SIZE), scale(bitmap, ICON_SIZE)};
                    cache.put(artUrl, fetched);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFetched(artUrl, fetched[0], fetched[1]);
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "fetch: " + artUrl, e);
                }
            }
        });
    }

    private static Bitmap scale(Bitmap bitmap, int maxSize) {
        // The ratio fits the longer side into maxSize and keeps the aspect ratio. For 1024x512 at
        // 480 it is min(0.46875, 0.9375) = 0.46875, giving 480x240; at 128 it is 0.125, giving
        // 128x64. A ratio of 1 or more returns the bitmap unchanged, so images are never enlarged.
        float ratio = Math.min((float) maxSize / bitmap.getWidth(), (float) maxSize / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        // Math.max(1, ...) keeps each side at least 1px. A height of 2 scaled by 0.064 would
        // otherwise truncate to 0, which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
    }

    public interface FetchListener {
        void onFetched(String artUrl, Bitmap bitmap, Bitmap icon);
    }
}

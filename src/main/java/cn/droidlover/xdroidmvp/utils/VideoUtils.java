/*
 * Fetches a frame from a video path on a new background thread using MediaMetadataRetriever, then
 * posts the result to the ImageView on its UI thread. Any runtime failure leaves the bitmap null.
 */
package cn.droidlover.xdroidmvp.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.widget.ImageView;

import java.util.HashMap;

public class VideoUtils {
    /**
     * 获取网络视频首帧
     * @param path
     * @param width
     * @param height
     * @param imageView
     */
    public static void createVideoThumbnail(final String path, final int width, final int height, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // The overload with a header map accepts network URLs, which the
                        // single-argument form does not.
                        retriever.setDataSource(path, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(path);
                    }
                    // With no time given, the retriever picks a representative frame.
                    bitmap = retriever.getFrameAtTime();
                } catch(RuntimeException ex) {
                    // Assume this is a corrupt video file.
                } finally {
                    try {
                        retriever.release();
                    } catch(Exception ex) {
                        // Ignore failures while cleaning up.
                    }
                }
                final Bitmap finalBitmap = bitmap;
                // View changes must run on the UI thread, so the result is posted. A null bitmap
                // clears the image.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(finalBitmap);
                    }
                });
            }
        }).start();
    }
}

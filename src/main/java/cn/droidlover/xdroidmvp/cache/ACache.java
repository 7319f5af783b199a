/*
 * Stores strings, JSON arrays and serializable objects as files in an "ACache" folder under the
 * app's cache directory, one file per key, named by the hex MD5 of the key's UTF-8 bytes. Every
 * put ends in write, which puts an expiry-timestamp line before the value bytes. Every get starts
 * with read, which strips that line and deletes entries that have expired or whose header does not
 * parse. get() hands out one instance per directory path, and write and read are synchronized on
 * that instance. Serializable values are always stored with no expiry.
 */
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import cn.droidlover.xdroidmvp.kit.Codec;

/**
 * Small file cache in the app's cache dir ("ACache"), one file per key (the key's MD5 as name).
 * Each file starts with its expiry time in milliseconds (0 = never) and a newline, then the
 * value. A value read after its expiry is deleted and read as null.
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Keyed by the cache directory's absolute path; only the static synchronized get() touches it.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context ctx) {
        // Going through the application context means every caller, whatever context it passes,
        // reaches the same directory and so the same instance.
        File dir = new File(ctx.getApplicationContext().getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    /**
     * @param saveTime seconds the value stays valid; 0 or less keeps it until removed
     */
    public void put(String key, String value, int saveTime) {
        // A null value deletes the entry instead of storing it, so later reads of the key return
        // null.
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(UTF8), saveTime);
    }

    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("not serializable: " + key, e);
        }
        // saveTime is fixed at 0 here, so objects never expire.
        write(key, bytes.toByteArray(), 0);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    public JSONArray getAsJSONArray(String key) {
        String json = getAsString(key);
        if (json == null) {
            return null;
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            // Malformed JSON reads as null, like a missing entry, but the file is left in place.
            return null;
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Corrupt bytes or a class that cannot be found read as null.
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when there was no file to delete.
        return file(key).delete();
    }

    private File file(String key) {
        return new File(dir, Codec.MD5.getMessageDigest(key.getBytes(UTF8)));
    }

    private synchronized void write(String key, byte[] value, int saveTime) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The 1000L keeps the product in long arithmetic. For example, saveTime 60 at a clock of
        // 1,000,000 ms gives a deadline of 1,060,000, and saveTime 0 or less gives 0.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // The header is the deadline in decimal text; read() finds it by scanning for this
            // first newline.
            out.write((deadline + "\n").getBytes(UTF8));
            out.write(value);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write cache entry " + key, e);
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        byte[] all;
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            all = bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
        // nl ends at the first newline, or at all.length when the file has none.
        int nl = 0;
        while (nl < all.length && all[nl] != '\n') {
            nl++;
        }
        long deadline;
        try {
            deadline = Long.parseLong(new String(all, 0, nl, UTF8));
        } catch (NumberFormatException e) {
            // A header that is not a number makes the whole entry unreadable, so the file is
            // removed.
            f.delete();
            return null;
        }
        // Deadline 0 never expires; otherwise the entry dies once the clock is strictly past it.
        if (deadline > 0 && System.currentTimeMillis() > deadline) {
            f.delete();
            return null;
        }
        // For example, "0\nabc" has length 5 and nl 1, so 3 bytes are copied from index 2. With no
        // newline, max and min give an empty value and keep the copy in range.
        byte[] value = new byte[Math.max(0, all.length - nl - 1)];
        System.arraycopy(all, Math.min(nl + 1, all.length), value, 0, value.length);
        return value;
    }
}

package cn.droidlover.xdroidmvp.log;

import android.util.Log;

/**
 * Debug log under the tag "XLog" (or a given tag), and stack traces of caught exceptions.
 */
public class XLog {

    private static final String TAG = "XLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void exception(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}

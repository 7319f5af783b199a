// Stand-in for QMUI Android 1.x, customised (not served by the registry): only the members this app calls.
package com.qmuiteam.qmui;

import android.util.Log;

public class QMUILog {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}

/*
 * Keeps a single instance through a lazily created singleton and holds the loading dialog in a
 * static field. Each show() replaces that dialog with a new one, and close() clears it.
 */
package cn.droidlover.xdroidmvp.net;

import android.content.Context;

import cn.droidlover.xdroidmvp.weight.dialog.RxDialogLoading;

/**
 * Keeps one shared loading dialog, built anew from the Context given to each show() call.
 */
public class ProgressDialogUtil {

    private static ProgressDialogUtil instence;
    private static RxDialogLoading rxDialogLoading;

    public static ProgressDialogUtil getInstence() {
        if (instence == null) {
            synchronized (ProgressDialogUtil.class) {
                if (instence == null) {
                    instence = new ProgressDialogUtil();
                }
            }
        }
        return instence;
    }

    public void show(Context mContext) {
        if (rxDialogLoading != null) {
            // Any dialog still on screen is dismissed before the reference is overwritten, so no
            // earlier dialog is left showing.
            if (rxDialogLoading.isShowing()) rxDialogLoading.dismiss();
        }
        rxDialogLoading = new RxDialogLoading(mContext);
        rxDialogLoading.show();
    }


    public void close() {
        if (rxDialogLoading != null) {
            rxDialogLoading.dismiss();
            // Clearing the reference lets a later close() do nothing.
            rxDialogLoading = null;
        }
    }


}

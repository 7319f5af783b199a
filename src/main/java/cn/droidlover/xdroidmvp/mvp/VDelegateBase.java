/*
 * Holds at most one Toast per instance. toastShort cancels the previous toast before showing a new
 * one, destory cancels the toast still held and drops it, and resume and pause do nothing.
 */
package cn.droidlover.xdroidmvp.mvp;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts; a new toast replaces the one still showing, and destory() cancels it.
 */
public class VDelegateBase implements VDelegate {
    private Context context;
    private Toast toast;

    private VDelegateBase(Context context) {
        this.context = context;
    }

    public static VDelegate create(Context context) {
        return new VDelegateBase(context);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destory() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    public void toastShort(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        // The context given to create is kept for every toast; XActivity passes itself.
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}

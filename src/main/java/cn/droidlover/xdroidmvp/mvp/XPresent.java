package cn.droidlover.xdroidmvp.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter base: keeps its view weakly, so a finished screen is not held by a pending request.
 */
public class XPresent<V extends IView> implements IPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<V>(view);
    }

    @Override
    public void detachV() {
        if (v != null && v.get() != null) {
            v.clear();
        }
        v = null;
    }

    /**
     * Throws when no view is attached, so a reply that arrives after the screen is gone fails
     * loudly instead of touching a dead view.
     */
    protected V getV() {
        if (v == null || v.get() == null) {
            throw new IllegalStateException("v can not be null");
        }
        return v.get();
    }

    @Override
    public boolean hasV() {
        return v != null && v.get() != null;
    }
}

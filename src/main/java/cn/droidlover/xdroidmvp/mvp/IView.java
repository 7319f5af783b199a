package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * The view side of a screen: its layout, its set-up steps and the presenter it creates.
 * P is left unbounded so that a raw subclass may declare {@code Object newP()}.
 */
public interface IView<P> {
    void bindUI(View rootView);

    void bindEvent();

    void initData(Bundle savedInstanceState);

    int getOptionsMenuId();

    int getLayoutId();

    boolean useEventBus();

    P newP();

    void showToast(String msg);
}

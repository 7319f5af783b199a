package cn.droidlover.xdroidmvp.mvp;

/**
 * View helpers a screen delegates to; follows the screen's resume/pause/destroy.
 */
public interface VDelegate {
    void resume();

    void pause();

    void destory();

    void toastShort(String msg);
}

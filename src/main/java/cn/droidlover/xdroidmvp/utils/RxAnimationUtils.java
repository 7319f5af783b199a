package cn.droidlover.xdroidmvp.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shrinks a view while it moves up (e.g. a logo when the keyboard opens) and brings it back.
 */
public class RxAnimationUtils {

    private static final int DURATION = 300;

    /**
     * Scales the view down to `scale`, anchored at its bottom centre, and moves it up by `dist`
     * pixels.
     */
    public static void zoomIn(View view, float scale, int dist) {
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale))
                .with(ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale))
                .with(ObjectAnimator.ofFloat(view, "translationY", 0.0f, -dist));
        set.setDuration(DURATION);
        set.start();
    }

    /**
     * Undoes zoomIn: scales from `scale` back to full size and moves the view back down.
     */
    public static void zoomOut(View view, float scale) {
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f))
                .with(ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f))
                .with(ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0));
        set.setDuration(DURATION);
        set.start();
    }
}

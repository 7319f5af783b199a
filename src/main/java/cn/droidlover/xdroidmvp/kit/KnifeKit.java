package cn.droidlover.xdroidmvp.kit;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife binding for activities (their window is the source) and for other targets with
 * their own root view.
 */
public class KnifeKit {

    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        }
        throw new IllegalArgumentException("bind(Object) needs an Activity, use bind(target, root)");
    }

    public static Unbinder bind(Object target, View root) {
        return ButterKnife.bind(target, root);
    }

    public static void unbind(Unbinder unbinder) {
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }
}

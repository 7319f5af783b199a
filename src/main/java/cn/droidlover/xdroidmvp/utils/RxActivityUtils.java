package cn.droidlover.xdroidmvp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities, so that a screen can close others by class.
 */
public class RxActivityUtils {

    private static final List<Activity> activityStack = new ArrayList<>();

    public static void addActivity(Activity activity) {
        for (Activity old : new ArrayList<>(activityStack)) {
            if (old.isDestroyed()) {
                activityStack.remove(old);
            }
        }
        activityStack.add(activity);
    }

    /**
     * Takes the finishing activities off the stack; an activity calls this from its finish(),
     * after super.finish(). Nothing else is finished, so a second finish() call closes no other
     * screen.
     */
    public static void finishActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.isFinishing()) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * Finishes every open activity of the class.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                // finish() first, while it is still on the stack, so that its own
                // finishActivity() call finds it finishing and takes it off.
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }
}

package com.elveza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elveza.app.ui.activity.GuideActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


/**
 * The program's start (README): the backend on this machine, then the app from its launcher, printing what each
 * screen shows. Not one of the tests; run it with -Dtest=ProgramRun. The screen is tall, so that a long page
 * (the 首页 tab) is laid out, and printed, whole.
 */
@Config(qualifiers = "h2000dp")
public class ProgramRun extends AppTest {

    @Test
    public void run() throws Exception {
        // the device's place, from the host's location service: the home tab locates, the 附近 tab lists what is near
        locateDevice(25.8300, 114.9400, "赣州市");
        System.out.println("== first run");
        walk();
        System.out.println("== a later run");
        walk();
    }

    private static void walk() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(start, "splash");
        Intent next = nextStarted(start);
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            ViewPager pager = guide.findViewById(R.id.guide_vp);
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                print(guide, "page " + (i + 1));
            }
            guide.findViewById(R.id.guide_start_tv).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab_rg);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            print(main, "tab " + ((TextView) tabs.getChildAt(i)).getText());
        }
    }

    /** Prints the screen once the server's answers are in: its text has stayed the same for a while. */
    static void print(Activity activity, String what) throws InterruptedException {
        String shown = text(activity);
        for (int same = 0, i = 0; same < 4 && i < 50; i++) {
            Thread.sleep(100);
            String now = text(activity);
            same = now.equals(shown) ? same + 1 : 0;
            shown = now;
        }
        System.out.println("[" + activity.getClass().getSimpleName() + ", " + what + "]" + shown);
    }
}

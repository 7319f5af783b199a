package com.elveza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elveza.app.ui.activity.GuideActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/**
 * The program's start (README): the backend on this machine, then the app from its launcher, printing what each
 * screen shows. Not one of the tests; run it with -Dtest=ProgramRun.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramRun {
    static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(18090);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        System.out.println("== first run");
        walk();
        System.out.println("== a later run");
        walk();
    }

    private static void walk() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(start, "splash");
        Intent next = StartTest.nextStarted(start);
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

    static void print(Activity activity, String what) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("[" + activity.getClass().getSimpleName() + ", " + what + "]" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

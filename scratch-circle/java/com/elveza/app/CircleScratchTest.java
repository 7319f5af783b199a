package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.SafetyActivity;
import com.elveza.app.ui.activity.circle.CircleDetaileActivity;
import com.elveza.app.ui.activity.circle.PermissionSetActivity;
import com.elveza.app.ui.activity.circle.PublishCircleActivity;
import com.elveza.app.ui.activity.circle.TranspondCircleActivity;
import com.elveza.app.ui.activity.user.AddFriendActivity;
import com.elveza.app.ui.activity.user.FriendSearchActivity;
import com.elveza.app.ui.fragment.CircleFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CircleScratchTest {
    static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(18090);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void circleTab() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(tab instanceof CircleFragment);
        ViewPager pager = main.findViewById(R.id.contentViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ProgramRun.print(main, "tab 圈子");
        pager.setCurrentItem(2);
        idle();
        ProgramRun.print(main, "tab 圈子 附近");
        main.findViewById(R.id.add_friend).performClick();
        idle();
        System.out.println("after add_friend: " + shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void circleScreens() throws Exception {
        Class<?>[] screens = {CircleDetaileActivity.class, PublishCircleActivity.class, TranspondCircleActivity.class,
                PermissionSetActivity.class, CommentReplyActivity.class, SafetyActivity.class, AddFriendActivity.class,
                FriendSearchActivity.class};
        for (Class<?> c : screens) {
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c)
                    .putExtra("id", "1").putExtra("objectId", "1").putExtra("isReply", true).putExtra("type", 1)
                    .putExtra("name", "n").putExtra("content", "c").putExtra("cover", "");
            android.app.Activity a = (android.app.Activity) Robolectric.buildActivity((Class) c, i).setup().get();
            idle();
            ProgramRun.print(a, c.getSimpleName());
        }
    }
}

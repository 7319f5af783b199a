package com.elveza.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elveza.app.ui.activity.community.CommunityActivity;
import com.elveza.app.ui.activity.training.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrainStubScratchTest {
    static BackendServer server;

    @BeforeClass
    public static void s() { server = BackendServer.start(18090); }

    @AfterClass
    public static void e() { server.stop(); }

    @Test
    public void open() throws Exception {
        Class<?>[] cs = {TrainMainActivity.class, CourseListActivity.class, TeacherListActivity.class, RecruitMessageListActivity.class, CommunityActivity.class};
        for (Class c : cs) {
            android.app.Activity a = (android.app.Activity) Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
            TrainScratchTest.settle();
            TrainScratchTest.print(a, "stub");
        }
    }
}

package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveza.app.ui.activity.community.CommunityActivity;
import com.elveza.app.ui.activity.community.CommunitySearchActivity;
import com.elveza.app.ui.activity.training.*;
import com.elveza.app.ui.fragment.TrainFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class TrainScratchTest {
    static HttpServer http;

    static String answer(String path, String body) {
        System.out.println("REQ " + path + " " + body);
        if (path.endsWith("getToken")) return "{\"state\":1,\"objects\":{\"access_token\":\"t\",\"token_type\":\"Bearer\",\"expires_in\":7200}}";
        if (path.endsWith("getTrainIndex")) return "{\"state\":1,\"objects\":{\"recruitStudentsInfos\":[{\"id\":\"1\",\"title\":\"春季招生\"}],"
                + "\"teachers\":[{\"id\":\"2\",\"name\":\"王老师\",\"type\":\"舞蹈\",\"stars\":4,\"photo\":\"\"}],"
                + "\"courses\":[{\"id\":\"3\",\"title\":\"少儿舞蹈\",\"cover\":\"\",\"cost\":0,\"balance\":\"5\",\"stars\":3,\"isCollection\":1,\"signUpEndTime\":\"2099-01-01 00:00:00\",\"type\":\"舞蹈\"}]}}";
        if (path.endsWith("frontCreateCultureList")) return "{\"state\":1,\"objects\":{\"datas\":[{\"time\":\"2020-01\",\"createCultureList\":[{\"id\":\"9\",\"title\":\"社区义诊\",\"releaseName\":\"文化馆\",\"releaseTime\":\"2020-01-02\",\"cover\":\"\",\"isCollect\":0}]}]}}";
        if (path.endsWith("getChildrenByNodeName")) return "{\"state\":1,\"objects\":{\"list\":[{\"id\":\"1\",\"nodeValue\":\"1\",\"displayName\":\"志愿服务\"},{\"id\":\"2\",\"nodeValue\":\"2\",\"displayName\":\"党建活动\"}]}}";
        if (path.endsWith("get-queryParams")) return "{\"state\":1,\"objects\":{\"types\":[{\"id\":\"1\",\"key\":\"1\",\"value\":\"舞蹈\"}],\"venues\":[{\"key\":\"5\",\"value\":\"文化馆\"}],\"areas\":{\"nodes\":[{\"id\":\"7\",\"name\":\"章贡区\"}]}}}";
        if (path.endsWith("getPageCourseList")) return "{\"state\":1,\"objects\":{\"datas\":[{\"id\":\"3\",\"title\":\"少儿舞蹈\",\"balance\":\"5\",\"address\":\"文化馆\",\"signUpEndTime\":\"2099-01-01 00:00:00\"}]}}";
        if (path.endsWith("getPageTeachersList")) return "{\"state\":1,\"objects\":{\"datas\":[{\"id\":\"2\",\"name\":\"王老师\",\"type\":\"舞蹈\",\"count\":\"3\",\"courses\":[{\"id\":\"3\",\"title\":\"少儿舞蹈\"}]}]}}";
        if (path.endsWith("getPageRecruitStudentsInfo")) return "{\"state\":1,\"objects\":{\"datas\":[{\"id\":\"1\",\"title\":\"春季招生\",\"introduction\":\"<p>招生简章</p>\",\"venue\":\"文化馆\",\"publishTime\":0}]}}";
        if (path.endsWith("getRecruitStudentsInfo")) return "{\"state\":1,\"objects\":{\"title\":\"春季招生\",\"releaseTime\":\"2020-01-02\",\"fromVenue\":\"文化馆\",\"introduction\":\"<p>x</p>\"}}";
        return "{\"state\":1,\"msg\":\"ok\",\"objects\":{}}";
    }

    @BeforeClass
    public static void start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 18090), 0);
        http.createContext("/", ex -> {
            String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").hasNext() ? "" : "";
            byte[] b = answer(ex.getRequestURI().getPath(), body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        });
        http.start();
    }

    @AfterClass
    public static void stop() { http.stop(0); }

    static void settle() throws Exception {
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    static void print(Activity a, String what) {
        StringBuilder t = new StringBuilder();
        collect(a.getWindow().getDecorView(), t);
        System.out.println("[" + a.getClass().getSimpleName() + " " + what + "]" + t);
    }

    static void collect(View v, StringBuilder t) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) t.append(" | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), t);
    }

    <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        for (int k = 0; k < 5; k++) { a.getWindow().getDecorView().measure(1080, 1920); a.getWindow().getDecorView().layout(0, 0, 1080, 1920); shadowOf(Looper.getMainLooper()).idle(); }
        print(a, "");
        return a;
    }

    @Test
    public void train() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainMainActivity.class).putExtra("title", "培训");
        TrainMainActivity m = open(TrainMainActivity.class, i);
        Fragment f = m.getSupportFragmentManager().findFragmentById(R.id.train_main_container);
        assertTrue(f instanceof TrainFragment);
        m.findViewById(R.id.course_more).performClick();
        Intent n = shadowOf(m).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), n.getComponent().getClassName());
        open(CourseListActivity.class, n);
        m.findViewById(R.id.teacher_more).performClick();
        n = shadowOf(m).getNextStartedActivity();
        open(TeacherListActivity.class, n);
        m.findViewById(R.id.notice_more).performClick();
        n = shadowOf(m).getNextStartedActivity();
        open(RecruitMessageListActivity.class, n);
        open(RecruitMessageDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecruitMessageDetailsActivity.class).putExtra("id", "1"));
        CourseSearchActivity cs = open(CourseSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseSearchActivity.class));
        cs.search("舞蹈"); settle(); print(cs, "searched");
    }

    @Test
    public void community() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class).putExtra("title", "公益活动");
        CommunityActivity c = open(CommunityActivity.class, i);
        TabLayout tabs = c.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select(); settle();
        print(c, "tab 2");
        RecyclerView rv = c.findViewById(R.id.recyclerview);
        System.out.println("rows " + rv.getAdapter().getItemCount());
        CommunitySearchActivity s = open(CommunitySearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommunitySearchActivity.class));
        s.search("义诊"); settle(); print(s, "searched");
    }
}

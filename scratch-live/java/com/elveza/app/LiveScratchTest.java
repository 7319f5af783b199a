package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.TokenManager;
import com.qcloud.live.LiveListActivity;
import com.qcloud.live.activity.AttentionListActivity;
import com.qcloud.live.activity.LiveActivity;
import com.qcloud.live.activity.LiveDetailsActivity;
import com.qcloud.live.activity.LiveSearchActivity;
import com.qcloud.live.activity.TrailerActivity;
import com.qcloud.live.activity.TrailerDetailsActivity;
import com.qcloud.live.activity.VideoActivity;
import com.qcloud.live.activity.VideoDetailsActivity;
import com.qcloud.live.activity.VideoSearchActivity;
import com.qcloud.live.view.like.TCHeartLayout;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zhouyou.http.EasyHttp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LiveScratchTest {
    static BackendServer server;
    static HttpServer front;
    static final List<String> calls = new ArrayList<>();

    static String ok(String objects) {
        return "{\"state\":1,\"msg\":\"成功\",\"objects\":" + objects + "}";
    }

    static String live(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"frontCover\":\"\",\"flvPlayUrl\":\"http://127.0.0.1/x.flv\",\"venueId\":\"ven1\",\"venueName\":\"梅州文化馆\",\"venueLogo\":\"\",\"countyName\":\"梅江区\",\"realTimeViewCount\":5,\"viewCount\":9,\"likeCount\":3,\"isLike\":0,\"isAttention\":0,\"vodType\":1}";
    }

    static String trailer(String id, String title, int vodType) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"frontCover\":\"\",\"liveTime\":\"2024-05-01 19:00\",\"venueName\":\"梅州文化馆\",\"venueLogo\":\"\",\"isNotice\":0,\"isLike\":0,\"likeCount\":2,\"vodType\":" + vodType + "}";
    }

    static String video(String id, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"frontCover\":\"\",\"url\":\"/v.mp4\",\"duration\":61000,\"viewCount\":12,\"likeCount\":1,\"collectCount\":2,\"commentCount\":3,\"isLike\":0,\"isCollect\":1,\"venueName\":\"梅州文化馆\"}";
    }

    static String answer(String path) {
        if (path.endsWith("app-getDataOnMainPage1")) {
            return ok("{\"myAttentionData\":[" + live("a1", "关注的直播") + "],\"liveData\":[" + live("l1", "客家山歌直播") + "],"
                    + "\"trailerData\":[" + trailer("t1", "预告一", 2) + "," + trailer("t2", "预告二", 2) + "],"
                    + "\"vodData\":[" + video("v1", "视频一") + "," + video("v2", "视频二") + "]}");
        }
        if (path.endsWith("getChildrenByNodeName")) return ok("{\"list\":[{\"id\":\"c1\",\"displayName\":\"戏曲\"}]}");
        if (path.endsWith("pcOrApp-getLiveList")) return ok("{\"list\":[" + live("l1", "客家山歌直播") + "]}");
        if (path.endsWith("pcOrApp-getLiveTrailerList")) return ok("{\"list\":[" + trailer("t1", "预告一", 2) + "]}");
        if (path.endsWith("app-getMyAttentionList")) return ok("{\"list\":[" + trailer("l1", "关注的直播", 1) + "," + trailer("t1", "预告一", 2) + "]}");
        if (path.endsWith("pcOrApp-getLiveTrailer")) return ok(trailer("t1", "预告一", 2));
        if (path.endsWith("pcOrApp-getLive")) return ok(live("l1", "客家山歌直播"));
        if (path.endsWith("pcOrApp-getLiveStatus")) return ok("{\"status\":1,\"realViewCount\":6}");
        if (path.endsWith("app-enterRoom") || path.endsWith("app-quitRoom") || path.endsWith("pcOrApp-liveNotice")) return ok("null");
        if (path.endsWith("pcOrApp-getResourceListToFront")) return ok("{\"list\":[" + video("v1", "视频一") + "]}");
        return null;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(18098);
        front = HttpServer.create(new InetSocketAddress("127.0.0.1", 18097), 0);
        front.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                try {
                    String path = ex.getRequestURI().getPath();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    InputStream in = ex.getRequestBody();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                    synchronized (calls) {
                        calls.add(path + " " + body.toString("UTF-8"));
                    }
                    String reply = answer(path);
                    if (reply == null) {
                        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18098" + ex.getRequestURI()).openConnection();
                        c.setRequestMethod(ex.getRequestMethod());
                        for (String h : new String[]{"Authorization", "domain", "Content-Type"}) {
                            if (ex.getRequestHeaders().getFirst(h) != null) c.setRequestProperty(h, ex.getRequestHeaders().getFirst(h));
                        }
                        if (body.size() > 0) {
                            c.setDoOutput(true);
                            c.getOutputStream().write(body.toByteArray());
                        }
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        InputStream r = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
                        for (int n; (n = r.read(buf)) > 0; ) out.write(buf, 0, n);
                        reply = out.toString("UTF-8");
                    }
                    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
                    ex.sendResponseHeaders(200, bytes.length);
                    OutputStream os = ex.getResponseBody();
                    os.write(bytes);
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        front.start();
    }

    @AfterClass
    public static void stopServer() {
        front.stop(0);
        server.stop();
    }

    @Before
    public void pointAtFront() {
        Constants.BASE_URL = "http://127.0.0.1:18097";
        Constants.IMG_URL = "http://127.0.0.1:18097";
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:18097");
    }

    static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    static String text(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) text.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
    }

    static String print(Activity a, String what) throws Exception {
        idle();
        String t = text(a.getWindow().getDecorView());
        System.out.println("[" + a.getClass().getSimpleName() + ", " + what + "]" + t);
        return t;
    }

    static View findText(View root, String s) {
        if (root instanceof TextView && s.contentEquals(((TextView) root).getText()) && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = findText(((ViewGroup) root).getChildAt(i), s);
            if (v != null) return v;
        }
        return null;
    }

    static View findText(Activity a, String s) {
        return findText(a.getWindow().getDecorView(), s);
    }

    static void clickParentItem(View v) {
        // the row itself (recycler child) holds the click
        View row = v;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    @Test
    public void liveHomeAndItsScreens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class).putExtra("title", "文化直播");
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        String t = print(list, "home");
        assertTrue(t.contains("客家山歌直播"));

        // 直播 › 更多
        View more = findText(list, "更多");
        more.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        LiveActivity liveActivity = Robolectric.buildActivity(LiveActivity.class, next).setup().get();
        t = print(liveActivity, "live list");
        assertTrue(t, t.contains("客家山歌直播"));
        assertTrue(t, t.contains("戏曲"));
        clickParentItem(findText(liveActivity, "客家山歌直播"));
        idle();
        next = shadowOf(liveActivity).getNextStartedActivity();
        System.out.println("live item -> " + next);

        // live room from the home item
        clickParentItem(findText(list, "客家山歌直播"));
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LiveDetailsActivity> room = Robolectric.buildActivity(LiveDetailsActivity.class, next).setup();
        t = print(room.get(), "room");
        assertTrue(t, t.contains("梅州文化馆"));
        TCHeartLayout heart = room.get().findViewById(com.qcloud.live.R.id.heartLayout);
        room.get().findViewById(com.qcloud.live.R.id.like_cbx).performClick();
        assertEquals(1, heart.getChildCount());
        Thread.sleep(3500);
        t = print(room.get(), "room after poll");
        room.get().findViewById(com.qcloud.live.R.id.close_iv).performClick();
        room.pause().stop().destroy();

        // 精彩预告 › 更多 and a trailer
        View trailerMore = null;
        list.findViewById(com.qcloud.live.R.id.recyclerView).scrollBy(0, 800);
        idle();
        print(list, "home scrolled");
    }

    @Test
    public void trailersAttentionAndSearch() throws Exception {
        TrailerActivity trailers = Robolectric.buildActivity(TrailerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrailerActivity.class)).setup().get();
        String t = print(trailers, "trailers");
        assertTrue(t, t.contains("预告一"));
        clickParentItem(findText(trailers, "预告一"));
        idle();
        Intent next = shadowOf(trailers).getNextStartedActivity();
        assertEquals(TrailerDetailsActivity.class.getName(), next.getComponent().getClassName());
        TrailerDetailsActivity details = Robolectric.buildActivity(TrailerDetailsActivity.class, next).setup().get();
        t = print(details, "trailer details");
        assertTrue(t, t.contains("开播提醒"));
        details.findViewById(com.qcloud.live.R.id.remind_tv).performClick();
        idle();
        print(details, "remind (logged out)");

        AttentionListActivity attention = Robolectric.buildActivity(AttentionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttentionListActivity.class)).setup().get();
        t = print(attention, "attention");
        assertTrue(t, t.contains("直播中"));
        assertTrue(t, t.contains("预告"));

        LiveSearchActivity search = Robolectric.buildActivity(LiveSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveSearchActivity.class)).setup().get();
        print(search, "search");
        EditText box = search.findViewById(com.qcloud.live.R.id.searchContent);
        box.setText("客家");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        t = print(search, "search 客家");
        assertTrue(t, t.contains("客家山歌直播"));
    }

    @Test
    public void videos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("title", "视频");
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        String t = print(videos, "videos");
        assertTrue(t, t.contains("视频一"));
        VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoSearchActivity.class)).setup().get();
        EditText box = search.findViewById(com.qcloud.live.R.id.searchContent);
        box.setText("视频");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        t = print(search, "video search");
        assertTrue(t, t.contains("视频一"));
        synchronized (calls) {
            for (String c : calls) System.out.println("CALL " + c);
        }
    }
}

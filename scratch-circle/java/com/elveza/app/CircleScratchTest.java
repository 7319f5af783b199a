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
        try {
            server = BackendServer.start(18090);
        } catch (RuntimeException e) {
            System.out.println("port 18090 busy: using the server already there");
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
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
    public void adapterBindsPosts() throws Exception {
        String json = "{\"datas\":["
                + "{\"circleId\":\"1\",\"userId\":\"u1\",\"publisherNickName\":\"甲\",\"circleType\":1,\"content\":\"三张图\",\"contentType\":1,\"imageOrVideoUrls\":[\"/a.jpg\",\"/b.jpg\",\"/c.jpg\"],\"likeNo\":2,\"isLike\":1,\"isAttention\":0,\"commentNo\":5},"
                + "{\"circleId\":\"2\",\"userId\":\"u2\",\"publisherNickName\":\"乙\",\"circleType\":1,\"content\":\"一张图\",\"contentType\":1,\"imageOrVideoUrls\":[\"/a.jpg\"]},"
                + "{\"circleId\":\"3\",\"userId\":\"u3\",\"publisherNickName\":\"丙\",\"circleType\":2,\"content\":\"转发\",\"forwardedObjectId\":\"4\",\"forwardContent\":{\"publisherNickName\":\"丁\",\"content\":\"视频\",\"contentType\":2,\"imageOrVideoUrls\":[\"/v.mp4\"],\"forwardedObjectId\":\"4\"}}]}";
        com.elveza.app.bean.CircleBean bean = new com.google.gson.Gson().fromJson(json, com.elveza.app.bean.CircleBean.class);
        java.util.List<com.elveza.app.bean.CircleBean.DatasBean> list = new java.util.ArrayList<>();
        for (com.elveza.app.bean.CircleBean.DatasBean d : bean.getDatas()) {
            d.setItemType(d.getCircleType() == 1 && d.getContentType() != 2 && d.getImageOrVideoUrls().size() == 1
                    ? com.elveza.app.bean.CircleBean.DatasBean.ITEM_IMAGE_ONE : com.elveza.app.bean.CircleBean.DatasBean.ITEM_CONTENT);
            list.add(d);
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddFriendActivity.class);
        AddFriendActivity a = Robolectric.buildActivity(AddFriendActivity.class, intent).setup().get();
        com.elveza.commonlib.widget.recyclerview.PRecyclerView rv = a.findViewById(R.id.recyclerview);
        com.elveza.app.adapter.CircleListAdapter adapter = new com.elveza.app.adapter.CircleListAdapter(list);
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        idle();
        ProgramRun.print(a, "adapter");
        adapter.notifyData(list, 0);
        idle();
        System.out.println("children " + rv.getChildCount());
        rv.scrollToPosition(2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        idle();
        ProgramRun.print(a, "adapter scrolled");
        com.xiao.nicevideoplayer.NiceVideoPlayer vp = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(R.id.videoplayer);
            if (v != null && v.getVisibility() == View.VISIBLE) vp = (com.xiao.nicevideoplayer.NiceVideoPlayer) v;
        }
        System.out.println("video " + (vp == null ? null : vp.getUrl()));
        com.chad.library.adapter.base.BaseViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(2));
        adapter.bindViewHolder(h, 2);
        vp = h.getView(R.id.videoplayer);
        System.out.println("bound 3rd: " + ((TextView) h.getView(R.id.transmit_content)).getText() + " video visible=" + (vp.getVisibility() == View.VISIBLE) + " url=" + vp.getUrl()
                + " grid visible=" + (h.getView(R.id.img_recyclerview).getVisibility() == View.VISIBLE));
        h.getView(R.id.transmit_bg_layout).performClick();
        vp.start(1500);
        System.out.println("pos " + vp.getCurrentPosition() + " current=" + (com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() == vp));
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

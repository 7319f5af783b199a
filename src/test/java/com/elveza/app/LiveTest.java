/*
 * Drives the live module's screens through Robolectric. Each test opens a screen from an intent or
 * a click, waits until the server's data fills its lists, then clicks rows and checks which
 * intents start and what text shows. The helpers search the view tree. find returns the deepest
 * visible RecyclerView row that holds a text, pager returns the first ViewPager found depth-first,
 * page picks a tab and waits for its fragment's list, and shownWith picks a showing dialog by its
 * text. Rooms are built with an ActivityController, so a test can run pause, stop and destroy and
 * then refresh the home to see the viewer count change.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.commonlib.base.BaseListCommentActivity;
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
import com.qcloud.live.fragment.VideoPageFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The live module (网上直播 and 视频点播 of the home menu): rooms, trailers, followed venues, videos by channel. */
@Config(qualifiers = "h2000dp")   // tall enough that the lists lay out every row
public class LiveTest extends AppTest {

    /** The intents that the home menu's /wszb and /sp entries (MenueAdapter) build. */
    private static LiveListActivity liveHome() throws Exception {
        // The title extra matches the one the home menu sends. Waiting for a known room title
        // means callers get the home only after its lists have loaded.
        LiveListActivity home = open(new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)
                .putExtra("title", "网上直播"));
        waitFor(() -> text(home).contains("赣南采茶戏专场直播"));
        return home;
    }

    private static VideoActivity videoHome() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("title", "视频点播"));
    }

    /** The innermost list row (a RecyclerView's child) that shows the text, once it is there. */
    private static View rowShowing(View root, String text) throws Exception {
        // waitFor keeps calling find until it yields a row rather than null, and returns that row.
        return waitFor(() -> find(root, text));
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, so a row on a page that is not shown cannot match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Children are searched before the view itself, so the deepest match wins. For example, if
        // a row of an inner list holds the text, that inner row is returned rather than the outer
        // list's row that contains it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Only a direct child of a RecyclerView counts as a row. A plain TextView holding the text
        // is passed over until the search climbs back to the row around it.
        return view.getParent() instanceof RecyclerView && text(view).contains(text) ? view : null;
    }

    /** Clicks 更多 beside the live home's section title. */
    private static void more(Activity home, String section) throws Exception {
        // The section title sits inside a list row. Calling findViewById on that row picks the
        // more button of that section and not the button of another section.
        View title = waitFor(() -> find(home.getWindow().getDecorView(), section));
        title.findViewById(R.id.more).performClick();
    }

    /** A live room opened from the intent that the list built; it polls its status until paused. */
    private static ActivityController<LiveDetailsActivity> room(Activity from) throws Exception {
        // The intent that the list started is checked and then built by hand, because Robolectric
        // does not launch it. setup takes the room through create, start and resume.
        Intent intent = nextStarted(from);
        assertEquals(LiveDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup();
    }

    private static String shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static String shown(View view, int id) {
        // The view found by the id is cast to TextView; the result is its current text as a
        // String.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Dialog shownWith(String text) {
        // The dialogs listed here are all those shown since the last reset, so isShowing leaves
        // out the ones that have since been dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The page of the screen's pager at the tab, once its list shows the text. */
    private static View page(Activity activity, int tab, String text) throws Exception {
        // The pager's adapter can be set only after data arrives, so this waits until the adapter
        // has more pages than tab. For example, tab 2 needs a count of at least 3.
        ViewPager pager = waitFor(() -> {
            ViewPager p = pager(activity.getWindow().getDecorView());
            return p != null && p.getAdapter() != null && p.getAdapter().getCount() > tab ? p : null;
        });
        // Passing false switches the page without smooth scrolling. The looper then runs so that
        // the fragment's view gets created.
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem returns the fragment that the adapter holds for that tab; its view is
        // the page that is searched.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        rowShowing(page, text);
        return page;
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theLiveHomeShowsTheSeededRoomsTrailersAndVideosAndTheirFullLists() throws Exception {
        LiveListActivity home = liveHome();
        String shown = text(home);
        assertTrue(shown, shown.contains("书法公开课直播") && shown.contains("12人正在观看"));
        assertTrue(shown, shown.contains("宋城历史讲座") && shown.contains("客家民歌音乐会"));   // trailers
        assertTrue(shown, shown.contains("采茶戏《睄妹子》全场"));                            // videos

        more(home, "直播");
        LiveActivity rooms = next(home);
        View all = page(rooms, 0, "赣南采茶戏专场直播");
        assertTrue(text(all).contains("书法公开课直播"));
        assertTrue(text(rooms).contains("戏曲"));
        // Tab 1 must show the opera room but not the calligraphy room, which shows that the tab
        // filters the list.
        assertFalse(text(page(rooms, 1, "赣南采茶戏专场直播")).contains("书法公开课直播"));   // 戏曲 only

        more(home, "精彩预告");
        TrailerActivity trailers = next(home);
        assertTrue(text(page(trailers, 0, "宋城历史讲座")).contains("客家民歌音乐会"));

        // The video row is the only row with that title; its click starts the video's details
        // screen.
        rowShowing(home.findViewById(R.id.recyclerView), "采茶戏《睄妹子》全场").performClick();
        Intent video = nextStarted(home);
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // The id extra names the video that the details screen will load.
        assertEquals("150301", video.getStringExtra("id"));
        more(home, "点播视频");
        assertEquals(VideoActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /** Pulls the live home again until it shows the words (once the server has had what the test did). */
    private static void shownOnRefresh(LiveListActivity home, String words) throws Exception {
        View refresh = home.findViewById(R.id.refreshLayout);
        waitFor(() -> {
            // onRefresh is called directly, with the refresh layout cast to the library's type.
            // The sleep gives the request time to answer, and idle delivers the answer. The loop
            // repeats because the server may not yet have counted the user leaving.
            home.onRefresh((com.scwang.smartrefresh.layout.api.RefreshLayout) refresh);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            return text(home).contains(words);
        });
    }

    @Test
    public void enteringARoomRaisesItsViewersAndLeavingLowersThem() throws Exception {
        LiveListActivity home = liveHome();
        rowShowing(home.findViewById(R.id.recyclerView), "赣南采茶戏专场直播").performClick();
        ActivityController<LiveDetailsActivity> room = room(home);
        LiveDetailsActivity details = room.get();
        // The home showed 12 viewers before; entering the room should make it 13, either from the
        // first answer or from the next poll.
        waitFor(() -> "13人观看".equals(shown(details, R.id.view_tv)));   // at once or at the next poll
        assertEquals("章贡区文化馆", shown(details, R.id.name_tv));

        details.findViewById(R.id.close_iv).performClick();
        assertTrue(details.isFinishing());
        // finish only marks the activity. The lifecycle calls are needed so that the room's
        // leave-time code runs before the home refreshes.
        room.pause().stop().destroy();
        shownOnRefresh(home, "12人正在观看");
    }

    @Test
    public void leavingARoomWithBackLowersItsViewers() throws Exception {
        LiveListActivity home = liveHome();
        rowShowing(home.findViewById(R.id.recyclerView), "赣南采茶戏专场直播").performClick();
        ActivityController<LiveDetailsActivity> room = room(home);
        waitFor(() -> "13人观看".equals(shown(room.get(), R.id.view_tv)));
        // Leaving with back should take the same path as the close button and drop the count back
        // to 12.
        room.get().onBackPressed();
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
        shownOnRefresh(home, "12人正在观看");
    }

    @Test
    public void aRoomWhoseLiveHasEndedOffersToLeave() throws Exception {
        LiveListActivity home = liveHome();
        rowShowing(home.findViewById(R.id.recyclerView), "古筝独奏会直播").performClick();
        ActivityController<LiveDetailsActivity> room = room(home);
        // This room's live has ended, so a dialog offers to leave; its confirm button must finish
        // the room.
        Dialog ended = waitFor(() -> shownWith("直播已结束"));
        assertTrue(click(ended.getWindow().getDecorView(), "确定"));
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
    }

    @Test
    public void followingTheVenueOfARoomListsItUnderMyFollowsAndALikeCounts() throws Exception {
        logIn("test");
        LiveListActivity home = liveHome();
        rowShowing(home.findViewById(R.id.recyclerView), "书法公开课直播").performClick();
        ActivityController<LiveDetailsActivity> room = room(home);
        LiveDetailsActivity details = room.get();
        waitFor(() -> "赣州市图书馆".equals(shown(details, R.id.name_tv)));
        // Following sends a request; the button's text changes to 已关注 only once that request
        // succeeds, so the test waits for it.
        details.findViewById(R.id.attention_tv).performClick();
        waitFor(() -> "已关注".equals(shown(details, R.id.attention_tv)));
        details.findViewById(R.id.like_cbx).performClick();   // a like of the room, and a heart flies
        waitFor(() -> "1".equals(shown(details, R.id.like_num_tv)));
        // Moves the main looper's clock forward three seconds, so the delayed work that the like
        // started runs before the room is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        room.pause().stop().destroy();

        more(home, "我的关注");
        AttentionListActivity follows = next(home);
        // The followed venue's room appears in the list with its live status, while a room of a
        // venue that was not followed does not.
        assertTrue(text(rowShowing(follows.findViewById(R.id.recyclerview), "书法公开课直播")).contains("直播中"));
        assertFalse(text(follows).contains("赣南采茶戏专场直播"));
    }

    @Test
    public void followingAndMyFollowsNeedALogin() throws Exception {
        LiveListActivity home = liveHome();
        more(home, "我的关注");
        waitFor(() -> shownWith("您未登录"));
        // Without a login, the prompt takes the place of navigation and no activity is started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        rowShowing(home.findViewById(R.id.recyclerView), "书法公开课直播").performClick();
        ActivityController<LiveDetailsActivity> room = room(home);
        LiveDetailsActivity details = room.get();
        waitFor(() -> "赣州市图书馆".equals(shown(details, R.id.name_tv)));
        // Clears the list of shown dialogs, so the next lookup cannot return the prompt raised
        // from the home.
        ShadowDialog.reset();
        details.findViewById(R.id.attention_tv).performClick();
        Dialog prompt = waitFor(() -> shownWith("您未登录"));
        // The follow button keeps its text, because nothing was sent without a login.
        assertEquals("关注", shown(details, R.id.attention_tv));
        assertTrue(click(prompt.getWindow().getDecorView(), "取消"));
        room.pause().stop().destroy();
    }

    @Test
    public void aTrailerFromTheHomeOpensItsDetailsAndRemindsOfItsStart() throws Exception {
        logIn("test");
        LiveListActivity home = liveHome();
        rowShowing(home.findViewById(R.id.recyclerView), "客家民歌音乐会").performClick();   // the second trailer, in the row
        Intent intent = nextStarted(home);
        // The id extra names the trailer that the details screen loads.
        assertEquals("150101", intent.getStringExtra("id"));
        TrailerDetailsActivity trailer = open(intent);
        waitFor(() -> "开播提醒".equals(shown(trailer, R.id.remind_tv)));
        assertEquals("2019-06-01 19:30开始", shown(trailer, R.id.time_tv));
        trailer.findViewById(R.id.remind_tv).performClick();
        waitFor(() -> "已提醒".equals(shown(trailer, R.id.remind_tv)));

        // A new screen built from the same intent still shows 已提醒, so the reminder comes back from
        // the server and is not just a local state.
        TrailerDetailsActivity again = open(intent);
        waitFor(() -> "已提醒".equals(shown(again, R.id.remind_tv)));
    }

    @Test
    public void theLiveSearchFindsRoomsTrailersAndVideos() throws Exception {
        LiveListActivity home = liveHome();
        more(home, "直播");
        LiveActivity rooms = next(home);
        rooms.findViewById(101).performClick();   // the search button of the toolbar
        LiveSearchActivity search = next(rooms);
        search.searchContent.setText("书法");
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View live = page(search, 0, "书法公开课直播");
        assertFalse(text(live).contains("赣南采茶戏专场直播"));
        // Tab 2 holds the videos; the same query also finds a video.
        assertTrue(text(page(search, 2, "书法入门第一讲")).contains("书法入门第一讲"));
        // Clearing the query leaves the search results. The search that follows must make
        // resultLayout visible again and fill it with the new term's rooms.
        search.findViewById(R.id.delete).performClick();   // the query cleared: the hot and past terms again
        search.searchContent.setText("采茶戏");
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.resultLayout.getVisibility());
        page(search, 0, "赣南采茶戏专场直播");
    }

    @Test
    public void aChannelShowsItsVideosAndAVideosDetailsShowItsLikesAndComments() throws Exception {
        logIn("test");
        VideoActivity videos = videoHome();
        // Tab 1 is a single channel and tab 0 holds all videos, so only tab 0 lists both videos.
        View opera = page(videos, 1, "采茶戏《睄妹子》全场");   // 戏曲
        assertFalse(text(opera).contains("古筝名曲《渔舟唱晚》"));
        assertTrue(text(page(videos, 0, "古筝名曲《渔舟唱晚》")).contains("采茶戏《睄妹子》全场"));   // 全部

        rowShowing(opera, "采茶戏《睄妹子》全场").performClick();
        VideoDetailsActivity details = next(videos);
        // The first child of the list is the header that holds the title and the browse count.
        View head = ((ViewGroup) details.findViewById(R.id.recyclerview)).getChildAt(0);
        waitFor(() -> "采茶戏《睄妹子》全场".equals(shown(head, R.id.title_tv)));
        assertEquals("13", shown(head, R.id.browse_count_tv));
        assertEquals("2", shown(details, R.id.like_tv));
        assertEquals("2", shown(details, R.id.comment_tv));
        assertTrue(text(details).contains("章贡区文化馆"));
        quiet();   // the comments load apart from the details
        details.findViewById(R.id.comment_tv).performClick();
        Dialog comments = waitFor(ShadowDialog::getLatestDialog);
        // The whole window of the dialog is read, so another comment is found there too, even if
        // it sits outside the first row.
        String listed = text(rowShowing(comments.getWindow().getDecorView(), "唱腔太地道了").getRootView());
        assertTrue(listed, listed.contains("想看下一场"));

        details.findViewById(R.id.like_tv).performClick();
        // A like should raise the count from 2 to 3.
        waitFor(() -> "3".equals(shown(details, R.id.like_tv)));
    }

    @Test
    public void aChannelTappedBeforeAllHasAnsweredShowsItsVideosAndAllItsOwn() throws Exception {
        VideoActivity videos = videoHome();
        View all = page(videos, 0, "书法入门第一讲");
        ViewPager pager = pager(all.getRootView());
        // The list collects exceptions thrown on threads, so the final check can show that none
        // were thrown.
        List<Throwable> thrown = uncaught();
        // 全部 pulled down (its layout calls this): its videos are asked for again; and 音乐 tapped (as its tab,
        // less the scroll) before they have come, so that the pager lets 全部 go
        ((VideoPageFragment) pager.getAdapter().instantiateItem(pager, 0)).onRefresh(all.findViewById(R.id.content_layout));
        // Tab 2 is chosen before the refreshed answer for tab 0 arrives, so that answer comes in
        // after the pager may have let tab 0's page go.
        pager.setCurrentItem(2, false);
        assertFalse(text(page(videos, 2, "古筝名曲《渔舟唱晚》")).contains("书法入门第一讲"));
        assertTrue(text(page(videos, 0, "书法入门第一讲")).contains("古筝名曲《渔舟唱晚》"));
        // An empty list means the late answer threw nothing.
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void aCommentOnAVideoIsStoredAndListed() throws Exception {
        logIn("liming");
        VideoActivity videos = videoHome();
        View all = page(videos, 0, "书法入门第一讲");
        rowShowing(all, "书法入门第一讲").findViewById(R.id.comment_tv).performClick();
        BaseListCommentActivity comments = next(videos);
        ((EditText) comments.findViewById(R.id.comment_et)).setText("讲得很细，适合入门");
        comments.findViewById(R.id.publish_tv).performClick();
        // The new comment shows up in the list only after it has been published.
        rowShowing(comments.findViewById(R.id.recyclerView), "讲得很细，适合入门");

        VideoActivity again = videoHome();
        // After publishing, the video's row on a newly opened home counts 1 comment.
        assertEquals("1", shown(rowShowing(page(again, 0, "书法入门第一讲"), "书法入门第一讲"), R.id.comment_tv));
    }

    @Test
    public void theVideoSearchFindsVideosByName() throws Exception {
        VideoActivity videos = videoHome();
        // The toolbar's button with id 101 can appear after the screen opens, so the test waits
        // for it before clicking.
        waitFor(() -> videos.<View>findViewById(101)).performClick();
        VideoSearchActivity search = next(videos);
        search.searchContent.setText("古筝");
        search.searchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rowShowing(search.resultLayout, "古筝名曲《渔舟唱晚》");
        assertFalse(text(search.resultLayout).contains("书法入门第一讲"));
    }
}

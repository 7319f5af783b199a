/*
 * Drives the social screens end to end under Robolectric: each test builds activities, clicks
 * views, and checks the text the screens show once the data behind them has answered. The private
 * helpers pick a 圈子 page among the circle tab's child fragments by its selectType argument, fill
 * and send the comment dialog, click a dialog view by its label, and hand a finished screen's
 * result back to the screen that started it. Several tests change shared data (likes, posts,
 * follows, collections) and check it again from a fresh screen or a second login. Their assertions
 * therefore depend on the seeded accounts test, liming and wangfang and on whom each follows.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.ACache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elveza.app.adapter.MyCollectAdapter;
import com.elveza.app.bean.Location;
import com.elveza.app.bean.MyCollectBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.EvaluateMainActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.circle.CircleDetaileActivity;
import com.elveza.app.ui.activity.circle.PermissionSetActivity;
import com.elveza.app.ui.activity.circle.PublishCircleActivity;
import com.elveza.app.ui.activity.circle.PublishSelectAddressActivity;
import com.elveza.app.ui.activity.circle.TranspondCircleActivity;
import com.elveza.app.ui.activity.production.ProductionDetailsActivity;
import com.elveza.app.ui.activity.user.AddFriendActivity;
import com.elveza.app.ui.activity.user.FriendSearchActivity;
import com.elveza.app.ui.activity.user.MyAttentionActivity;
import com.elveza.app.ui.activity.user.MyCollectActivity;
import com.elveza.app.ui.activity.user.MyCollectSearchActivity;
import com.elveza.app.ui.activity.user.MyFansActivity;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
import com.elveza.app.ui.fragment.EvaluatePageFragment;
import com.elveza.app.ui.fragment.circle.CircleHotFragment;
import com.elveza.commonlib.base.BaseListCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The social jobs: comments and replies, likes, collections and follows, the circle, friends, the personal home. */
@Config(qualifiers = "h4000dp")   // tall enough that the lists lay out every row
public class SocialTest extends AppTest {

    /** The program's tab host with the tab of the given button chosen. */
    private static MainActivity tab(int buttonId) {
        // A new MainActivity is built on each call, so its pages load what the data holds at that
        // moment. The like and forward tests rely on this when they call tab again to see stored
        // changes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        // Idling the main looper runs the fragment change that the click posts. Without it,
        // findFragmentById in circlePage could still return the page of the tab shown before.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The 圈子 page that lists with the given selectType (2 关注, 0 最新, 3 附近). */
    private static View circlePage(MainActivity main, int selectType) {
        // The circle tab's fragment sits in main_container, and its pages are child fragments.
        // Only pages already attached to the child manager can be found here.
        Fragment circle = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment page : circle.getChildFragmentManager().getFragments()) {
            // Pages are told apart by the int under CircleHotFragment.PAGE, not by their position.
            // For example, selectType 3 picks the nearby page wherever it sits in the pager.
            if (page instanceof CircleHotFragment && page.getArguments().getInt(CircleHotFragment.PAGE) == selectType) {
                return page.getView();
            }
        }
        // Putting the selectType in the message shows which page was never attached.
        throw new AssertionError("no page " + selectType);
    }

    /** Types into the write dialog that the activity shows and sends it. */
    private static void writeInDialog(String content) throws Exception {
        // The dialog can appear after a round trip, so it is waited for rather than read once.
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        ((EditText) dialog.findViewById(R.id.comment_et)).setText(content);
        // publish_tv sends whatever comment_et holds. The empty-comment test relies on blank text
        // reaching this click so that the refusal can be seen.
        dialog.findViewById(R.id.publish_tv).performClick();
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Only a finishing screen has set its final result, so this check catches a click that
        // never completed the screen.
        assertTrue(from.isFinishing());
        // The two activities were built separately, so the result is fed back by hand. It uses the
        // intent the starter recorded for startActivityForResult, so the starter's result handler
        // receives the request it made, with the code and data the finished screen set.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Clicks the first of the dialog's views that shows the text. */
    private static void clickInDialog(String label) throws Exception {
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        // The label is searched across the dialog's whole decor view; click reports whether a view
        // showing it was found and clicked.
        assertTrue(click(dialog.getWindow().getDecorView(), label));
        // Idling lets the dialog's click handler and anything it posts run before the test's next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertLoginPrompt() throws Exception {
        Dialog prompt = waitFor(ShadowDialog::getLatestDialog);
        // The prompt is recognised by its text alone, so any dialog containing 您未登录 passes.
        assertTrue(text(prompt.getWindow().getDecorView()).contains("您未登录"));
    }

    @Test
    public void theCircleListsLatestFollowedAndNearbyPostsAndOpensOne() throws Exception {
        logIn("test");
        // The cache entry under "city" is written before the tab is built, so the nearby page can
        // read it when it first loads. Written later, the page would already have asked with no
        // place.
        Location here = new Location();   // where the program last located the user: 南康
        here.longitude = 114.76;
        here.latitude = 25.66;
        ACache.get(RuntimeEnvironment.getApplication()).put("city", here);
        MainActivity main = tab(R.id.main_tab_circle);
        RecyclerView nearby = circlePage(main, 3).findViewById(R.id.recyclerview);
        // The nearby page is checked through its first row only, so the 南康 post has to come first
        // in that list.
        waitFor(() -> nearby.getChildCount() > 0 && text(nearby.getChildAt(0)).contains("南康区文化馆今晚有合唱排练，欢迎来听"));
        View latest = circlePage(main, 0);
        row(latest, "南康区文化馆今晚有合唱排练，欢迎来听");
        // a forward shows the original under its own text
        assertTrue(text(row(latest, "转发给喜欢青铜器的朋友")).contains("@王芳: 周末去博物馆看了青铜器展"));
        // test follows 王芳, so 关注 holds her posts, the one for her followers too
        row(circlePage(main, 2), "下周一起去看赣南采茶戏吗？");
        // listRow giving null means no row shows the text. Here the 南康 post is absent from the 关注
        // page.
        assertTrue(listRow(circlePage(main, 2), "南康区文化馆今晚有合唱排练，欢迎来听") == null);

        // Clicking the row opens that post's CircleDetaileActivity.
        row(latest, "周末去博物馆看了青铜器展，推荐大家去看看").performClick();
        CircleDetaileActivity details = next(main);
        // Comments arrive after the screen is up, so the first one is awaited before the second is
        // read straight away.
        waitFor(() -> text(details).contains("展品很精彩，周末带孩子去"));
        assertTrue(text(details).contains("周末人多吗？"));
    }

    @Test
    public void aLikeCountsAndASecondClickTakesItBack() throws Exception {
        logIn("liming");
        MainActivity main = tab(R.id.main_tab_circle);
        View post = row(circlePage(main, 0), "第一次参加书法培训，收获很大");
        TextView like = post.findViewById(R.id.like_tv);
        // In the seed this post has no likes, so the count starts at "0" and one click should make
        // it "1".
        assertEquals("0", like.getText().toString());
        like.performClick();
        // The row is looked up again inside the wait instead of reusing post, because the list may
        // rebind and the old view could then show another post.
        waitFor(() -> "1".equals(((TextView) row(circlePage(main, 0), "第一次参加书法培训，收获很大").findViewById(R.id.like_tv)).getText().toString()));

        // the store keeps it: the post's own screen counts it, and unliking there takes it back
        row(circlePage(main, 0), "第一次参加书法培训，收获很大").performClick();
        CircleDetaileActivity details = next(main);
        TextView detailsLike = details.findViewById(R.id.like_tv);
        waitFor(() -> "1".equals(detailsLike.getText().toString()));
        detailsLike.performClick();
        waitFor(() -> "0".equals(detailsLike.getText().toString()));
        // A new MainActivity reloads the feed, so the "0" here comes from the stored like state
        // and not from the detail screen's view.
        MainActivity again = tab(R.id.main_tab_circle);
        waitFor(() -> "0".equals(((TextView) row(circlePage(again, 0), "第一次参加书法培训，收获很大").findViewById(R.id.like_tv)).getText().toString()));
    }

    @Test
    public void aLikeWithoutLoggingInAsksToLogIn() throws Exception {
        MainActivity main = tab(R.id.main_tab_circle);
        // Without a login, the like click shows the login prompt instead of changing the count.
        row(circlePage(main, 0), "第一次参加书法培训，收获很大").findViewById(R.id.like_tv).performClick();
        assertLoginPrompt();
    }

    @Test
    public void aCommentIsListedUnderItsPostAndAReplyUnderItsComment() throws Exception {
        logIn("wangfang");
        MainActivity main = tab(R.id.main_tab_circle);
        row(circlePage(main, 0), "南康区文化馆今晚有合唱排练，欢迎来听").performClick();
        CircleDetaileActivity details = next(main);
        details.findViewById(R.id.comment_tv).performClick();
        writeInDialog("几点开始？");
        // The new comment appears with 王芳, the display name of the wangfang account that wrote it.
        View comment = row(details.findViewById(R.id.recyclerview), "几点开始？");
        assertTrue(text(comment).contains("王芳"));

        comment.performClick();
        // Clicking a comment opens its reply screen, where the reply is written through the same
        // dialog.
        CommentReplyActivity replies = next(details);
        replies.findViewById(R.id.replay_content).performClick();
        writeInDialog("晚上七点");
        row(replies.findViewById(R.id.recyclerView), "晚上七点");
        // the reply is not one of the post's comments
        CircleDetaileActivity reopened = open(new Intent(RuntimeEnvironment.getApplication(), CircleDetaileActivity.class)
                .putExtra("id", "120002"));
        // The reopened screen is built from an intent carrying the id the test takes as the 南康
        // post's id, so its comments are loaded again from the store.
        row(reopened.findViewById(R.id.recyclerview), "几点开始？");
        assertFalse(text(reopened).contains("晚上七点"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        logIn("wangfang");
        MainActivity main = tab(R.id.main_tab_circle);
        row(circlePage(main, 0), "第一次参加书法培训，收获很大").performClick();
        CircleDetaileActivity details = next(main);
        details.findViewById(R.id.comment_tv).performClick();
        // Two spaces count as empty: the dialog refuses them with a toast instead of posting.
        writeInDialog("  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void evaluationsListAllAndThoseWithPictures() throws Exception {
        // as the details screens open it
        EvaluateMainActivity evaluations = open(new Intent(RuntimeEnvironment.getApplication(), EvaluateMainActivity.class)
                .putExtra("id", "91001"));   // 合唱排练厅
        // Pages are told apart by ARG_PAGE. Page 0 is taken as the all page, and any other
        // EvaluatePageFragment is taken as the pictures page; with several such pages, the last
        // one seen would win.
        View all = null, pictures = null;
        for (Fragment page : evaluations.getSupportFragmentManager().getFragments()) {
            if (page instanceof EvaluatePageFragment && page.getArguments().getInt("ARG_PAGE") == 0) {
                all = page.getView();
            } else if (page instanceof EvaluatePageFragment) {
                pictures = page.getView();
            }
        }
        row(all, "预约方便，工作人员热情。");
        row(all, "场地宽敞，音响效果好。");
        row(pictures, "场地宽敞，音响效果好。");
        // The review without pictures is listed under all but is kept off the pictures page.
        assertTrue(listRow(pictures, "预约方便，工作人员热情。") == null);
    }

    @Test
    public void theCommentListRouteListsAnObjectsCommentsAndTakesANewOne() throws Exception {
        logIn("liming");
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // as the book's details screen opens it
        ARouter.getInstance().build("/comment/list").withString("objectId", "141001").withInt("type", 2)
                .withBoolean("isBook", true).navigation();
        BaseListCommentActivity list = next(host);
        row(list.findViewById(R.id.recyclerView), "围屋的故事写得很亲切");
        assertFalse(text(list).contains("展品很精彩"));

        ((EditText) list.findViewById(R.id.comment_et)).setText("   ");
        list.findViewById(R.id.publish_tv).performClick();
        assertEquals("请输入要发表的评论", ShadowToast.getTextOfLatestToast());
        ((EditText) list.findViewById(R.id.comment_et)).setText("想带孩子读这本书");
        list.findViewById(R.id.publish_tv).performClick();
        row(list.findViewById(R.id.recyclerView), "想带孩子读这本书");
    }

    @Test
    public void aNewPostWithAFaceAndAPlaceShowsInTheFeed() throws Exception {
        logIn("wangfang");
        MainActivity main = tab(R.id.main_tab_circle);
        main.findViewById(R.id.publish_btn).performClick();
        PublishCircleActivity publish = next(main);
        EditText content = publish.findViewById(R.id.et_content);
        content.setText("赣州古城墙一日游");
        // Moving the cursor to the end makes the face go after the text, since the face is
        // inserted at the selection.
        content.setSelection(content.length());
        publish.findViewById(R.id.face_iv).performClick();
        // Idling lets the face panel's RecyclerView lay out its items before its first child is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) publish.findViewById(R.id.face_recyclerview)).getChildAt(0).performClick();
        // Worked example: the text 赣州古城墙一日游 plus the first face [微笑] gives 赣州古城墙一日游[微笑].
        assertEquals("赣州古城墙一日游[微笑]", content.getText().toString());

        publish.findViewById(R.id.location_tv).performClick();
        PublishSelectAddressActivity place = next(publish);
        ((EditText) place.findViewById(R.id.search_content)).setText("赣州古城墙");
        row(place.findViewById(R.id.recyclerview), "赣州古城墙").performClick();
        // The address screen finishes with the chosen place; once the result is handed back, the
        // publish screen's location_tv shows it.
        returnResult(place, publish);
        assertEquals("赣州古城墙", ((TextView) publish.findViewById(R.id.location_tv)).getText().toString());

        assertTrue(click(publish.getWindow().getDecorView(), "发布"));
        // The publish screen finishes only after the post is accepted, so the wait is on
        // isFinishing rather than on the click.
        waitFor(publish::isFinishing);
        // A new tab instance loads the feed again, so the new post has to come from the stored
        // data.
        row(circlePage(tab(R.id.main_tab_circle), 0), "赣州古城墙一日游[微笑]");
    }

    @Test
    public void postingNeedsACertifiedUserAndText() throws Exception {
        logIn("test");
        MainActivity main = tab(R.id.main_tab_circle);
        main.findViewById(R.id.publish_btn).performClick();
        // The test account is not certified, so the publish button shows the 实名认证 dialog and
        // starts no screen.
        assertTrue(text(waitFor(ShadowDialog::getLatestDialog).getWindow().getDecorView()).contains("需要先完成实名认证"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The same MainActivity is reused after switching to wangfang. The test relies on the
        // publish button checking the current user on each click.
        logIn("wangfang");
        main.findViewById(R.id.publish_btn).performClick();
        PublishCircleActivity publish = next(main);
        assertTrue(click(publish.getWindow().getDecorView(), "发布"));
        // An empty post is refused with a toast, and the screen stays open.
        assertEquals("请填写有意思的内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aForwardForFriendsShowsTheOriginalUnderItsText() throws Exception {
        logIn("liming");
        MainActivity main = tab(R.id.main_tab_circle);
        row(circlePage(main, 0), "周末去博物馆看了青铜器展，推荐大家去看看").findViewById(R.id.transmit_tv).performClick();
        TranspondCircleActivity forward = next(main);
        forward.findViewById(R.id.permission_layout).performClick();
        PermissionSetActivity permission = next(forward);
        // layout2 is the option whose saved label shows as 好友圈 on the forward screen.
        permission.findViewById(R.id.layout2).performClick();
        assertTrue(click(permission.getWindow().getDecorView(), "保存"));
        returnResult(permission, forward);
        assertEquals("好友圈", ((TextView) forward.findViewById(R.id.permission_tv)).getText().toString());

        ((EditText) forward.findViewById(R.id.et_content)).setText("值得一看");
        forward.findViewById(102).performClick();
        // A dialog shown after sending is taken as the sign that the forward was posted.
        waitFor(ShadowDialog::getLatestDialog);
        assertTrue(text(row(circlePage(tab(R.id.main_tab_circle), 0), "值得一看")).contains("@王芳: 周末去博物馆看了青铜器展"));
        // 好友圈: test does not follow 李明, so the forward is not in test's feed
        logIn("test");
        MainActivity other = tab(R.id.main_tab_circle);
        row(circlePage(other, 0), "转发给喜欢青铜器的朋友");
        // The account's own older forward is still listed, which shows the feed has loaded; only
        // the new friends-only forward is missing.
        assertTrue(listRow(circlePage(other, 0), "值得一看") == null);
    }

    @Test
    public void friendsAreFoundByNameAndOpenTheirHome() throws Exception {
        logIn("test");
        MainActivity main = tab(R.id.main_tab_circle);
        main.findViewById(R.id.add_friend).performClick();
        AddFriendActivity add = next(main);
        row(add.findViewById(R.id.recyclerview), "李明");
        // The add-friend list does not offer the logged-in user, 测试用户, to themself.
        assertFalse(text(add).contains("测试用户"));

        add.findViewById(102).performClick();
        FriendSearchActivity search = next(add);
        search.findViewById(R.id.search_tv).performClick();
        // An empty search is refused with a toast before any request is made.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();   // a bound click is taken again once the looper has run
        ((EditText) search.findViewById(R.id.search_et)).setText("李");
        search.findViewById(R.id.search_tv).performClick();
        row(search.findViewById(R.id.recyclerview), "李明").performClick();
        PersonHomeActivity home = next(search);
        waitFor(() -> text(home).contains("李明"));
        // "+ 关注" shows that test does not yet follow 李明.
        assertTrue(text(home).contains("+ 关注"));
    }

    @Test
    public void myHomeListsMyPostsAndWorksAndDeletesThem() throws Exception {
        logIn("test");
        MainActivity main = tab(R.id.main_tab_person);
        main.findViewById(R.id.production_layout).performClick();
        PersonHomeActivity home = next(main);
        waitFor(() -> text(home).contains("测试用户"));
        // Posts and works both sit inside contentViewPager, so row can find either kind there.
        View post = row(home.findViewById(R.id.contentViewPager), "旧照片：雨中的八境台");
        post.findViewById(R.id.setting_iv).performClick();
        // 设为私密 from the post's settings menu is confirmed by the toast rather than by a change in
        // the list.
        clickInDialog("设为私密");
        waitFor(() -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The row is found again because the list may have refreshed after the setting was saved.
        row(home.findViewById(R.id.contentViewPager), "旧照片：雨中的八境台").findViewById(R.id.setting_iv).performClick();
        clickInDialog("删除");
        // Deleting a post asks for 确定 before it is sent.
        clickInDialog("确定");
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除成功"));
        // Works have a delete icon of their own instead of the settings menu, but they share the
        // same confirm step.
        row(home.findViewById(R.id.contentViewPager), "采茶戏剧照").findViewById(R.id.delete_iv).performClick();
        clickInDialog("确定");
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除成功"));

        // A fresh home screen shows both deletions were stored, while the other post and work
        // remain.
        main.findViewById(R.id.production_layout).performClick();
        PersonHomeActivity again = next(main);
        row(again.findViewById(R.id.contentViewPager), "第一次参加书法培训，收获很大");
        row(again.findViewById(R.id.contentViewPager), "客家围屋速写");
        assertFalse(text(again).contains("旧照片：雨中的八境台"));
        assertFalse(text(again).contains("采茶戏剧照"));
    }

    @Test
    public void aCollectedWorkIsListedUnderMyCollectionsUntilDeleted() throws Exception {
        logIn("liming");
        MainActivity main = tab(R.id.main_tab_circle);
        main.findViewById(R.id.add_friend).performClick();
        AddFriendActivity add = next(main);
        row(add.findViewById(R.id.recyclerview), "王芳").performClick();
        PersonHomeActivity home = next(add);
        row(home.findViewById(R.id.contentViewPager), "赣南春色").performClick();
        ProductionDetailsActivity work = next(home);
        TextView collect = work.findViewById(R.id.collect_tv);
        // The work starts with one collection in the seed, so liming's click should make it "2".
        waitFor(() -> "1".equals(collect.getText().toString()));
        collect.performClick();
        waitFor(() -> "2".equals(collect.getText().toString()));
        // 关注 follows the work's author, and a comment counts: the reopened work shows both
        ImageView follow = work.findViewById(R.id.attention_iv);
        follow.performClick();
        // ImageView shows no text, so the follow state is read from the resource the drawable was
        // created from.
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.icon_attention_yes);
        work.findViewById(R.id.comment_tv).performClick();
        CommentReplyActivity comments = next(work);
        comments.findViewById(R.id.replay_content).performClick();
        writeInDialog("水彩的层次很透亮");
        row(comments.findViewById(R.id.recyclerView), "水彩的层次很透亮");
        // home is still alive behind the work and comment screens, so clicking its row again opens
        // a second details screen that reads the stored counts.
        row(home.findViewById(R.id.contentViewPager), "赣南春色").performClick();
        ProductionDetailsActivity again = next(home);
        // The one comment just written makes comment_tv show "1".
        waitFor(() -> "1".equals(((TextView) again.findViewById(R.id.comment_tv)).getText().toString()));
        ImageView followed = again.findViewById(R.id.attention_iv);
        assertEquals(R.drawable.icon_attention_yes, shadowOf(followed.getDrawable()).getCreatedFromResId());

        MainActivity me = tab(R.id.main_tab_person);
        me.findViewById(R.id.collect_layout).performClick();
        MyCollectActivity collections = next(me);
        View item = row(collections.findViewById(R.id.recyclerview), "赣南春色");
        String logo = null;   // the collection keeps the work's own cover
        // Only the MyCollectionInfoBean items in the adapter's data are read. The logo of the last
        // one is kept, and it is the only one here.
        for (Object collected : ((MyCollectAdapter) ((RecyclerView) collections.findViewById(R.id.recyclerview)).getAdapter()).getData()) {
            if (collected instanceof MyCollectBean.DatasBean.MyCollectionInfoBean) {
                logo = ((MyCollectBean.DatasBean.MyCollectionInfoBean) collected).getLogoUrl();
            }
        }
        assertEquals("/Content/Images/work1.png", logo);
        item.performClick();
        // The click is checked only by the class it starts; that screen is not opened.
        assertEquals(ProductionDetailsActivity.class.getName(), nextStarted(collections).getComponent().getClassName());
        collections.findViewById(R.id.search_iv).performClick();
        MyCollectSearchActivity search = next(collections);
        ((EditText) search.findViewById(R.id.search_content)).setText("赣南");
        ((EditText) search.findViewById(R.id.search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        row(search.findViewById(R.id.recyclerview), "赣南春色");

        // manage_tv puts the list in delete mode. Idling lets the rows lay out with their
        // delete_cbx before one is ticked.
        collections.findViewById(R.id.manage_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(collections.findViewById(R.id.recyclerview), "赣南春色").findViewById(R.id.delete_cbx).performClick();
        collections.findViewById(R.id.delete_btn).performClick();
        // 确定 in the confirm dialog sends the deletion of the ticked items.
        clickInDialog("确定");
        // it was 李明's only collection: the list is empty now, and stays so when opened again
        waitFor(() -> text(collections).contains("暂无数据"));
        MyCollectActivity reopened = open(new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class));
        waitFor(() -> text(reopened).contains("暂无数据"));
        assertTrue(listRow(reopened.findViewById(R.id.recyclerview), "赣南春色") == null);
    }

    @Test
    public void aFollowedPersonIsListedUnderMyFollowsAndTheirFans() throws Exception {
        logIn("wangfang");
        MainActivity main = tab(R.id.main_tab_circle);
        main.findViewById(R.id.add_friend).performClick();
        AddFriendActivity add = next(main);
        // The follow is made through the row's checkbox in the add-friend list, without opening
        // the person's home.
        row(add.findViewById(R.id.recyclerview), "李明").findViewById(R.id.attention_cbx).performClick();

        MainActivity me = tab(R.id.main_tab_person);
        me.findViewById(R.id.attention_layout).performClick();
        MyAttentionActivity follows = next(me);
        row(follows.findViewById(R.id.viewpager), "李明").performClick();
        PersonHomeActivity home = next(follows);
        waitFor(() -> text(home).contains("李明"));
        // 已关注 on his home confirms the follow was stored.
        assertTrue(text(home).contains("已关注"));

        // The same data seen from 李明's side: 王芳 is now among his fans.
        logIn("liming");
        MainActivity his = tab(R.id.main_tab_person);
        his.findViewById(R.id.fans_layout).performClick();
        MyFansActivity fans = next(his);
        row(fans.findViewById(R.id.recyclerview), "王芳").findViewById(R.id.attention_cbx).performClick();   // followed back
        // settle lets the follow-back answer arrive first. The row is looked up again because the
        // list may have been rebound.
        settle();
        row(fans.findViewById(R.id.recyclerview), "王芳").performClick();
        PersonHomeActivity her = next(fans);
        assertTrue(text(her).contains("已关注"));
        her.findViewById(R.id.attention_btn).performClick();   // unfollowed again: the class's later tests start from the seed
        waitFor(() -> text(her).contains("+ 关注"));
    }
}

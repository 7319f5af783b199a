/*
 * Tests the points and message screens that are reached from MainActivity's tabs. Each test logs
 * in as a seeded user, clicks through the screens and checks the text of their rows. tab builds
 * MainActivity, clicks a tab button and runs the main looper so that tab's content is in place.
 * messages adds a click on the message icon and returns the screen that click started. The reply
 * test writes as one user and reads as another, so it depends on the server keeping the reply
 * across the change of login.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.circle.CircleDetaileActivity;
import com.elveza.app.ui.activity.integral.IntegralRuleActivity;
import com.elveza.app.ui.activity.integral.MyIntegralActivity;
import com.elveza.app.ui.activity.user.MessageCommentActivity;
import com.elveza.app.ui.activity.user.MessageSystemListActivity;
import com.elveza.app.ui.activity.user.MessageTypeListActivity;
import com.qcloud.live.activity.LiveDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Points (积分) and messages, from the 我的 tab. */
@Config(qualifiers = "h4000dp")   // tall enough that the lists lay out every row
public class MessageTest extends AppTest {

    /** The program's tab host with the tab of the given button chosen. */
    private static MainActivity tab(int buttonId) {
        // setup takes MainActivity through create, start and resume before the tab button is
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        // Runs the work that the click posted, so the chosen tab's views exist before callers
        // search them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static MessageTypeListActivity messages() throws Exception {
        MainActivity main = tab(R.id.main_tab_person);
        main.findViewById(R.id.message_icon).performClick();
        return next(main);
    }

    @Test
    public void thePointsPageShowsTheTotalsAndRecordsOfTheUserAndTheRules() throws Exception {
        logIn("test");
        MainActivity main = tab(R.id.main_tab_person);
        main.findViewById(R.id.integral_tv).performClick();
        MyIntegralActivity points = next(main);
        TextView usable = points.findViewById(R.id.usable_integral_tv);
        // The test waits only for the usable total. The other totals are read at once, with no
        // wait of their own.
        waitFor(() -> "120分".equals(usable.getText().toString()));
        assertEquals("140分", ((TextView) points.findViewById(R.id.add_integral_tv)).getText().toString());
        assertEquals("+0分", ((TextView) points.findViewById(R.id.today_integral_tv)).getText().toString());
        View list = points.findViewById(R.id.recyclerview);
        assertTrue(text(row(list, "兑换书签")).contains("-20"));
        assertTrue(text(row(list, "注册")).contains("+50"));
        // A record that belongs to another user must not be listed.
        assertFalse(text(points).contains("2019-03-02 09:30:00"));   // 王芳's 注册

        points.findViewById(R.id.rule_tv).performClick();
        IntegralRuleActivity rules = next(points);
        assertTrue(text(row(rules.findViewById(R.id.recyclerview), "每日签到")).contains("+5"));
    }

    @Test
    public void readingAKindOfNoticeClearsItsUnreadCount() throws Exception {
        logIn("test");
        MainActivity main = tab(R.id.main_tab_person);
        main.findViewById(R.id.message_icon).performClick();
        // The screen is built with a controller so that the test can later return to it from the
        // list.
        ActivityController<MessageTypeListActivity> shown = Robolectric.buildActivity(MessageTypeListActivity.class,
                nextStarted(main)).setup();
        View kinds = shown.get().findViewById(R.id.recyclerview);
        View club = row(kinds, "社团消息");
        // The row's text ends with the latest title and the unread count, 2 here.
        assertTrue(text(club).endsWith("书法社团本周六活动 | 2"));
        club.performClick();
        MessageSystemListActivity list = next(shown.get());
        row(list.findViewById(R.id.recyclerview), "欢迎加入采茶戏社团");
        assertFalse(text(list).contains("读书会本月书目"));   // 王芳's

        // Runs the lifecycle of returning to this screen; resume should load the counts again.
        shown.pause().stop().restart().start().resume();   // back from the list
        waitFor(() -> text(row(kinds, "系统消息")).endsWith("系统维护通知 | 2"));
        // The kind that was read loses its unread count of 2, while the kind that was not opened
        // keeps its count of 2.
        assertFalse(text(row(kinds, "社团消息")).endsWith("2"));
    }

    @Test
    public void aLiveNoticeOpensItsLiveRoom() throws Exception {
        logIn("wangfang");
        MessageTypeListActivity kinds = messages();
        row(kinds.findViewById(R.id.recyclerview), "直播提醒").performClick();
        MessageSystemListActivity list = next(kinds);
        row(list.findViewById(R.id.recyclerview), "赣南采茶戏专场直播即将开始").performClick();
        Intent live = nextStarted(list);
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        // The notice opens the room whose id the notice carries.
        assertEquals("150001", live.getStringExtra("id"));
    }

    @Test
    public void aReplyOfAnotherUserShowsInMyRepliesAndTheirCommentsInMyMessages() throws Exception {
        logIn("wangfang");
        MainActivity circle = tab(R.id.main_tab_circle);
        row(circle.findViewById(R.id.main_container), "周末去博物馆看了青铜器展，推荐大家去看看").performClick();
        CircleDetaileActivity post = next(circle);
        row(post.findViewById(R.id.recyclerview), "展品很精彩，周末带孩子去").performClick();
        CommentReplyActivity reply = next(post);
        // Clicking the reply area opens a dialog for writing; the text is typed into that dialog.
        reply.findViewById(R.id.replay_content).performClick();
        Dialog write = waitFor(ShadowDialog::getLatestDialog);
        ((EditText) write.findViewById(R.id.comment_et)).setText("我们周六上午去");
        write.findViewById(R.id.publish_tv).performClick();
        // The reply shows in the list only after it has been published.
        row(reply.findViewById(R.id.recyclerView), "我们周六上午去");

        // The login switches to the user who was replied to, so the same reply can be read from
        // that side.
        logIn("test");
        MessageTypeListActivity kinds = messages();
        // reply_layout leads to the replies list and leave_layout leads to the comments list,
        // though both open the same activity class.
        kinds.findViewById(R.id.reply_layout).performClick();
        MessageCommentActivity replies = next(kinds);
        View mine = row(replies.findViewById(R.id.recyclerView), "我们周六上午去");
        assertTrue(text(mine).contains("王芳"));
        assertTrue(text(mine).contains("回复我的：展品很精彩，周末带孩子去"));
        row(replies.findViewById(R.id.recyclerView), "我也带孩子去过，很值得");

        kinds.findViewById(R.id.leave_layout).performClick();
        MessageCommentActivity comments = next(kinds);
        assertTrue(text(row(comments.findViewById(R.id.recyclerView), "书法贵在坚持，加油")).contains("李明"));
        row(comments.findViewById(R.id.recyclerView), "围屋画得真像");
        // The reply belongs in the replies list only, not among the comments.
        assertFalse(text(comments).contains("我们周六上午去"));
    }

    @Test
    public void messagesWithoutLoggingInAskToLogIn() throws Exception {
        MainActivity main = tab(R.id.main_tab_person);
        main.findViewById(R.id.message_icon).performClick();
        Dialog prompt = waitFor(ShadowDialog::getLatestDialog);
        assertTrue(text(prompt.getWindow().getDecorView()).contains("您未登录"));
        // The prompt shows in place of the message screen, so no activity is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}

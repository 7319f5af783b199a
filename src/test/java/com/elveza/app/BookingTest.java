/*
 * Robolectric tests that drive booking through the program's own screens: the bookable lists on
 * the 预约 tab, a place's details, the day strip and session checkboxes, the booking form, and the
 * booking lists opened from the 我的 tab. The private helpers chain into a user path: mainOn gives a
 * fresh main screen on a tab, details opens a place from its list page, selectDay goes on to a
 * day, and submit fills and sends the form and returns the toast. row and dialog turn "find this
 * list row" and "find this dialog" into waits, because list contents and dialogs arrive after
 * requests. Within one test a booking changes later screens, so a booked session shows under my
 * bookings and can no longer be picked. Session rows are matched against dates computed from today
 * by day(), so they hold whatever day the tests run.
 */
package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elveza.app.ui.activity.GoEvaluateActivity;
import com.elveza.app.ui.activity.LoginActivity;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.SafetyActivity;
import com.elveza.app.ui.activity.subscribe.GallerySubscribeActivity;
import com.elveza.app.ui.activity.subscribe.SelectSessionActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteSubscribeActivity;
import com.elveza.app.ui.activity.subscribe.SubscribeSearchActivity;
import com.elveza.app.ui.activity.user.DropOutApplyActivity;
import com.elveza.app.ui.activity.user.MySiteInfoActivity;
import com.elveza.commonlib.widget.CustomRatingBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Booking (预约): the bookable lists, booking a session, my bookings, evaluating a finished booking. A tall screen
 * lays out every row of the lists.
 */
@Config(qualifiers = "h1600dp")
public class BookingTest extends AppTest {

    /** The main screen on one of its tabs, as the launcher leaves it. */
    private static MainActivity mainOn(int tabId) {
        // setup() takes the activity through create, start and resume, so each call returns its
        // own fully shown main screen. Nothing is kept between calls.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The tab is chosen by clicking its view, so the same listener runs as for a user's tap.
        main.findViewById(tabId).performClick();
        return main;
    }

    /** The row of a list on the screen whose text holds all the given texts, waiting for it. */
    private static View row(Activity screen, String... texts) throws Exception {
        // The search starts at the decor view, so a row anywhere in the window can match. The
        // lambda yields null until a matching row exists, which keeps waitFor waiting.
        return waitFor(() -> findRow(screen.getWindow().getDecorView(), texts));
    }

    /**
     * Depth-first search. A view whose parent is a RecyclerView is treated as a row: it is matched
     * on all of its text and never searched inside. Other views are searched only if they are
     * visible ViewGroups, and their children are walked in order, so the first matching row wins.
     * Visibility is checked only for groups, not for the row itself. Example: with texts {"合唱排练厅",
     * "待审核"}, a row showing only 合唱排练厅 returns null and the search moves on to the next sibling.
     */
    private static View findRow(View view, String... texts) {
        if (view.getParent() instanceof RecyclerView) {
            String shown = text(view);
            // Every given text must be contained in the row's text. With no texts at all, the
            // first row reached matches.
            for (String t : texts) {
                if (!shown.contains(t)) {
                    return null;
                }
            }
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), texts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on top once it shows the given text. */
    private static Dialog dialog(String text) throws Exception {
        return waitFor(() -> {
            // Only the most recently shown dialog is checked. An earlier dialog left underneath
            // never matches, even if it shows the text.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d.getWindow().getDecorView()).contains(text) ? d : null;
        });
    }

    @Test
    public void eachBookableListShowsItsRecordsAndOpensTheirDetails() throws Exception {
        MainActivity main = mainOn(R.id.main_tab_subscribe);
        // The pager is waited for because the subscribe tab's content is not yet in place right
        // after the click.
        ViewPager pages = waitFor(() -> main.findViewById(R.id.contentViewPager));
        String[] titles = {"合唱排练厅", "周末亲子剪纸课", "赣南采茶戏进社区", "非遗展厅"};
        // Each page's own title is waited for after switching, since a page's list fills only
        // after its answer arrives. Page i shows titles[i].
        for (int i = 0; i < titles.length; i++) {
            pages.setCurrentItem(i);
            String title = titles[i];
            assertTrue(waitFor(() -> text(main).contains(title)));
        }
        // The test goes back to the sites page before searching for the row, because row() takes
        // the first visible match.
        pages.setCurrentItem(0);
        row(main, "合唱排练厅").performClick();
        Intent details = nextStarted(main);
        assertEquals(SiteDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity site = open(details);
        assertTrue(waitFor(() -> text(site).contains("来源：章贡区文化馆")));
        assertTrue(text(site).contains("设备：音响、钢琴、镜墙"));
        // 导航 hands the route to the map app that is installed
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.autonavi.minimap");
        site.findViewById(R.id.map_iv).performClick();
        dialog("高德地图").findViewById(R.id.gaode_layout).performClick();
        assertEquals("com.autonavi.minimap", nextStarted(site).getPackage());
    }

    /** A place's details, opened from its row on the 预约 tab's page (0 sites ... 3 halls), showing its title. */
    private static Activity details(int page, String title) throws Exception {
        MainActivity main = mainOn(R.id.main_tab_subscribe);
        ViewPager pages = waitFor(() -> main.findViewById(R.id.contentViewPager));
        // Page index 0 holds sites and 3 holds halls. Both details and the tests depend on this
        // order.
        pages.setCurrentItem(page);
        row(main, title).performClick();
        Activity details = open(nextStarted(main));
        // The title is waited for because the details screen fills in only after its answer.
        waitFor(() -> text(details).contains(title));
        return details;
    }

    /** 我要申请 on a place's details, then a day of the strip (0 = today) on SelectSessionActivity. */
    private static SelectSessionActivity selectDay(Activity details, int day) throws Exception {
        // Pressing 我要申请 while logged in starts the session picker. Tests without a login or a real
        // name stop at a dialog instead, so they do not use this helper.
        details.findViewById(R.id.apply_btn).performClick();
        SelectSessionActivity select = open(nextStarted(details));
        RecyclerView days = select.findViewById(R.id.recyclerview);
        // Waiting for exactly seven children keeps getChildAt(day) from reaching a cell that is
        // not laid out yet. Valid values of day are 0 to 6.
        waitFor(() -> days.getChildCount() == 7);
        days.getChildAt(day).performClick();
        return select;
    }

    /** Fills the booking form and submits it; the toast that answers. */
    private static String submit(SiteSubscribeActivity form) throws Exception {
        ((EditText) form.findViewById(R.id.unit_et)).setText("章贡区合唱团");
        ((EditText) form.findViewById(R.id.contacts_et)).setText("王芳");
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800000002");
        ((EditText) form.findViewById(R.id.site_use_et)).setText("合唱排练");
        // The toast record is cleared first, so the text returned is the toast this submit
        // produced and not one left by an earlier step.
        ShadowToast.reset();
        form.findViewById(R.id.btn_confirm).performClick();
        return waitFor(ShadowToast::getTextOfLatestToast);
    }

    /** "yyyy-MM-dd" of the day that is the given number of days from today. */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends. For example, 31 January plus 1 gives 1
        // February, so day(1) matches the strip's next cell even at a month end.
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** One of my booking lists, opened from the 我的 tab. */
    private static Activity myBookings(int entryId) throws Exception {
        MainActivity main = mainOn(R.id.main_tab_person);
        // The entry view is waited for because the 我的 page's views are not there right after the
        // tab click.
        waitFor(() -> main.<View>findViewById(entryId)).performClick();
        return open(nextStarted(main));
    }

    @Test
    public void bookingASiteSessionShowsUnderMyBookingsAndTakesTheSession() throws Exception {
        logIn("wangfang");
        // Day 1 is the strip's second cell. checkbox1 is the morning session, which the later row
        // check shows as 上午 09:00-12:00.
        SelectSessionActivity select = selectDay(details(0, "合唱排练厅"), 1);
        select.findViewById(R.id.checkbox1).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        Intent form = nextStarted(select);
        assertEquals(SiteSubscribeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("预约成功", submit(open(form)));

        // A new booking is listed as 待审核 with its date and session.
        row(myBookings(R.id.my_site_tv), "合唱排练厅", "待审核", day(1) + " 上午 09:00-12:00");

        // the session's one place is taken: it can no longer be picked
        select = selectDay(details(0, "合唱排练厅"), 1);
        CheckBox morning = select.findViewById(R.id.checkbox1);
        assertFalse(morning.isEnabled());
        assertTrue(select.<CheckBox>findViewById(R.id.checkbox2).isEnabled());
        ShadowToast.reset();
        // Confirming with no session picked gives the toast at once, so no wait is needed before
        // the assertion.
        select.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择场次!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionBookedMeanwhileIsRefused() throws Exception {
        logIn("wangfang");
        // Day 2 at 小型报告厅 is a session that the other tests do not book.
        SelectSessionActivity select = selectDay(details(0, "小型报告厅"), 2);
        select.findViewById(R.id.checkbox1).performClick();
        select.findViewById(R.id.checkbox3).performClick();
        // Clicking checkbox1 a second time unticks it, so only checkbox3 is sent to the form.
        select.findViewById(R.id.checkbox1).performClick();   // 上午 again: only 晚上 stays picked
        select.findViewById(R.id.btn_confirm).performClick();
        Intent form = nextStarted(select);
        // The same form intent is opened twice. The first submit takes the session's one place.
        // The second is refused with a toast that names the date and the 晚上 session.
        assertEquals("预约成功", submit(open(form)));
        assertEquals("该场次已约满：" + day(2) + " 晚上 19:00-22:00", submit(open(form)));
    }

    @Test
    public void bookingAHallVisitShowsUnderMyHallBookings() throws Exception {
        logIn("wangfang");
        SelectSessionActivity select = selectDay(details(3, "民俗展厅"), 1);
        select.findViewById(R.id.checkbox2).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        Intent form = nextStarted(select);
        // Halls open GallerySubscribeActivity rather than SiteSubscribeActivity, so the form class
        // follows the kind of place booked.
        assertEquals(GallerySubscribeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("预约成功", submit(open(form)));

        row(myBookings(R.id.my_gallery_tv), "民俗展厅", "待审核", day(1) + " 下午 14:00-17:00");
    }

    @Test
    public void searchingFindsTheBookableThingsByTitle() throws Exception {
        MainActivity main = mainOn(R.id.main_tab_subscribe);
        waitFor(() -> main.<View>findViewById(R.id.search_iv)).performClick();
        SubscribeSearchActivity search = open(nextStarted(main));
        EditText words = search.findViewById(R.id.search_content);
        words.setText("排练厅");
        // The keyboard's search action starts the search. Setting the text alone does not.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> text(search).contains("合唱排练厅")));
        // Only titles containing 排练厅 come back, so the other hall's title stays off the results.
        assertFalse(text(search).contains("小型报告厅"));
    }

    @Test
    public void anActivityIsLikedAndCollectedFromItsDetails() throws Exception {
        logIn("wangfang");
        Activity activity = details(1, "周末亲子剪纸课");
        assertTrue(text(activity).contains("来源：章贡区文化馆"));
        CheckBox like = activity.findViewById(R.id.like_tv);
        CheckBox collect = activity.findViewById(R.id.collect_tv);
        like.performClick();
        // The like and collect counts become "1", which shows the click was counted as well as
        // ticked.
        assertTrue(waitFor(() -> like.isChecked() && "1".contentEquals(like.getText())));
        collect.performClick();
        assertTrue(waitFor(() -> collect.isChecked() && "1".contentEquals(collect.getText())));

        // A fresh details screen still shows both ticked, so the state is kept beyond the first
        // screen's checkboxes.
        Activity again = details(1, "周末亲子剪纸课");
        assertTrue(again.<CheckBox>findViewById(R.id.like_tv).isChecked());
        assertTrue(again.<CheckBox>findViewById(R.id.collect_tv).isChecked());
    }

    @Test
    public void aCultureDeliveryShowsItsTroupeAndDeliveries() throws Exception {
        Activity culture = details(2, "赣南采茶戏进社区");
        assertTrue(text(culture).contains("文化社团：采茶戏剧团"));
        assertTrue(text(culture).contains("派送成功：12次"));
        assertTrue(text(culture).contains("演出时长：90分钟"));
    }

    @Test
    public void aListedActivityShowsItsSourcePhoneAndPictures() throws Exception {
        Activity activity = details(1, "客家山歌常设展演");
        assertTrue(waitFor(() -> text(activity).contains("来源：章贡区文化馆")));
        assertTrue(text(activity).contains("联系电话：0797-8120033"));
        // The picture count is read from photo_number as text, for example 1张 for one picture.
        assertEquals("1张", ((TextView) activity.findViewById(R.id.photo_number)).getText().toString());
    }

    @Test
    public void withoutLoginTheDetailsAskToLogIn() throws Exception {
        // No logIn here, so the apply button asks to log in.
        Activity site = details(0, "合唱排练厅");
        site.findViewById(R.id.apply_btn).performClick();
        click(dialog("确定要登录吗").getWindow().getDecorView(), "确定");
        // The intent names an action and no class. Resolving it through the package manager gives
        // the class name that open needs.
        Intent login = nextStarted(site);   // the implicit action: the manifest names the screen that takes it
        ResolveInfo screen = site.getPackageManager().resolveActivity(login, PackageManager.MATCH_DEFAULT_ONLY);
        Activity shown = open(login.setClassName(site, screen.activityInfo.name));
        assertTrue(shown instanceof LoginActivity);

        Activity culture = details(2, "书法名家进校园");
        culture.findViewById(R.id.like_tv).performClick();
        click(dialog("确定要登录吗").getWindow().getDecorView(), "确定");
        // For a culture delivery only the action's ending is checked. The screen that would take
        // it is not opened.
        assertTrue(nextStarted(culture).getAction().endsWith(".login"));
    }

    @Test
    public void withoutRealNameABookingLeadsToCertification() throws Exception {
        // This account has no real-name certification, so applying ends at the 实名认证 dialog and
        // SafetyActivity.
        logIn("test");
        Activity hall = details(3, "非遗展厅");
        hall.findViewById(R.id.apply_btn).performClick();
        dialog("实名认证").findViewById(R.id.confirm).performClick();
        assertEquals(SafetyActivity.class.getName(), nextStarted(hall).getComponent().getClassName());
    }

    @Test
    public void cancellingAPendingBookingVoidsItAndDeletingRemovesIt() throws Exception {
        logIn("wangfang");
        Activity mine = myBookings(R.id.my_site_tv);
        quiet();   // every tab's list is in: the first row found is the current tab's
        // click looks inside the row for the button labelled 取消申请. The row is chosen by date,
        // session and state, so other bookings of the same place are left alone.
        click(row(mine, "2019-06-02 晚上", "待审核"), "取消申请");
        // Two dialogs come in order: first the cancellation is confirmed, then the 重新预订 prompt is
        // confirmed. Only after both does the row show 失效.
        dialog("取消预订").findViewById(R.id.confirm).performClick();
        dialog("重新预订").findViewById(R.id.confirm).performClick();
        View voided = row(mine, "2019-06-02 晚上", "失效");

        voided.performClick();
        // Opening a voided booking still shows its details, for example its order number and its
        // unit.
        Activity info = open(nextStarted(mine));
        assertEquals(MySiteInfoActivity.class, info.getClass());
        assertTrue(waitFor(() -> text(info).contains("2019052295003")));
        assertTrue(text(info).contains("南康区书画院"));

        click(voided, "删除");
        dialog("您正在删除").findViewById(R.id.confirm).performClick();
        // The dialog on top after confirming is the one shown while deleting. Waiting for it to
        // close ensures the fresh list below is read after the delete.
        Dialog deleting = ShadowDialog.getLatestDialog();
        waitFor(() -> !deleting.isShowing());
        Activity later = myBookings(R.id.my_site_tv);
        // 小型报告厅 is waited for first, so the list is known to be loaded before the absence of the
        // deleted row is asserted.
        waitFor(() -> text(later).contains("小型报告厅"));
        assertFalse(text(later).contains("2019-06-02 晚上"));
    }

    @Test
    public void applyingToWithdrawPutsABookingUnderReviewUntilTakenBack() throws Exception {
        logIn("wangfang");
        Activity mine = myBookings(R.id.my_gallery_tv);
        click(row(mine, "非遗展厅", "待参观"), "退订");
        DropOutApplyActivity apply = open(nextStarted(mine));
        // The view with id 102 is pressed before any reason is entered, so the first result is the
        // reason prompt.
        apply.findViewById(102).performClick();
        assertEquals("请输入您的退订理由", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.reason_et)).setText("行程有变");
        apply.findViewById(102).performClick();
        // After the reason is entered, the same press submits and the 申请已提交 dialog confirms it.
        dialog("申请已提交").findViewById(R.id.confirm).performClick();

        // A freshly opened list shows the booking as 审核中. Taking the request back returns it to
        // 待参观 on that same screen.
        Activity review = myBookings(R.id.my_gallery_tv);
        click(row(review, "非遗展厅", "审核中"), "取消退订");
        dialog("取消退订").findViewById(R.id.confirm).performClick();
        row(review, "非遗展厅", "待参观");
    }

    @Test
    public void evaluatingAUsedBookingListsTheEvaluationWithThePlace() throws Exception {
        logIn("wangfang");
        Activity mine = myBookings(R.id.my_site_tv);
        click(row(mine, "合唱排练厅", "已使用"), "评价");
        GoEvaluateActivity evaluate = open(nextStarted(mine));
        // The view with id 103 is pressed with no text entered, so the content prompt appears
        // first.
        evaluate.findViewById(103).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        ((CustomRatingBar) evaluate.findViewById(R.id.ratingbar)).setStar(4);
        ((EditText) evaluate.findViewById(R.id.edit_tv)).setText("排练厅宽敞，钢琴音准好");
        evaluate.findViewById(103).performClick();
        // Confirming the dialog opens the evaluations list, which shows the new text and the
        // user's name.
        dialog("确定").findViewById(R.id.confirm).performClick();
        Activity evaluations = open(nextStarted(evaluate));
        assertTrue(waitFor(() -> text(evaluations).contains("排练厅宽敞，钢琴音准好")));
        assertTrue(text(evaluations).contains("王芳"));

        Activity later = myBookings(R.id.my_site_tv);
        // Once evaluated, the used booking is shown as 完成.
        row(later, "合唱排练厅", "完成");
    }

    @Test
    public void myActivityAndCultureBookingsListTheirStates() throws Exception {
        logIn("wangfang");
        Activity activities = myBookings(R.id.my_activity_tv);
        row(activities, "周末亲子剪纸课", "待使用", "2019-06-01 09:00-11:00");
        row(activities, "客家山歌专场演出", "已使用", "5排8座");
        Activity cultures = myBookings(R.id.my_cullture_tv);
        row(cultures, "赣南采茶戏进社区", "待审核", "2019-06-08 15:00");
        row(cultures, "书法名家进校园", "完成");
        ViewPager pages = cultures.findViewById(R.id.contentViewPager);
        // settle before each page switch lets every page's answer arrive first, so no late answer
        // redraws a page that the pager has let go.
        settle();
        pages.setCurrentItem(3, false);   // 待评价: the pager lets 全部 go
        settle();
        pages.setCurrentItem(0, false);   // and takes it back
        row(cultures, "赣南采茶戏进社区", "待审核");
    }
}

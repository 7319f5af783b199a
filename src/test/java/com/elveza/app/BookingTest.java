package com.elveza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.subscribe.GallerySubscribeActivity;
import com.elveza.app.ui.activity.subscribe.SelectSessionActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteSubscribeActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Booking (预约): the bookable lists, booking a session, my bookings, evaluating a finished booking. */
public class BookingTest extends AppTest {

    /**
     * ButterKnife takes clicks again only once the main looper has run what a click posted: run it before the
     * next test.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen on one of its tabs, as the launcher leaves it. */
    private static MainActivity mainOn(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(tabId).performClick();
        return main;
    }

    /** Clicks the row of the list that shows the given text, waiting for it. */
    private static void clickRow(View root, String text) throws Exception {
        RecyclerView list = waitFor(() -> findList(root, text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    private static RecyclerView findList(View view, String text) {
        if (view instanceof RecyclerView && text(view).contains(text)) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachBookableListShowsItsRecordsAndOpensTheirDetails() throws Exception {
        MainActivity main = mainOn(R.id.main_tab_subscribe);
        ViewPager pages = waitFor(() -> main.findViewById(R.id.contentViewPager));
        String[] titles = {"多功能排练厅", "周末亲子剪纸课", "赣南采茶戏进社区", "非遗展厅"};
        for (int i = 0; i < titles.length; i++) {
            pages.setCurrentItem(i);
            String title = titles[i];
            assertTrue(waitFor(() -> text(main).contains(title)));
        }
        pages.setCurrentItem(0);
        clickRow(pages, "多功能排练厅");
        Intent details = nextStarted(main);
        assertEquals(SiteDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity site = open(details);
        assertTrue(waitFor(() -> text(site).contains("来源：章贡区文化馆")));
        assertTrue(text(site).contains("设备：音响、钢琴、镜墙"));
    }

    /** A place's details, opened from its row on the 预约 tab's page (0 sites ... 3 halls), showing its title. */
    private static Activity details(int page, String title) throws Exception {
        MainActivity main = mainOn(R.id.main_tab_subscribe);
        ViewPager pages = waitFor(() -> main.findViewById(R.id.contentViewPager));
        pages.setCurrentItem(page);
        clickRow(pages, title);
        Activity details = open(nextStarted(main));
        waitFor(() -> text(details).contains("来源："));
        return details;
    }

    /** 我要申请 on a place's details, then a day of the strip (0 = today) on SelectSessionActivity. */
    private static SelectSessionActivity selectDay(Activity details, int day) throws Exception {
        details.findViewById(R.id.apply_btn).performClick();
        SelectSessionActivity select = open(nextStarted(details));
        RecyclerView days = select.findViewById(R.id.recyclerview);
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
        ShadowToast.reset();
        form.findViewById(R.id.btn_confirm).performClick();
        return waitFor(ShadowToast::getTextOfLatestToast);
    }

    /** "yyyy-MM-dd" of the day that is the given number of days from today. */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** One of my booking lists, opened from the 我的 tab. */
    private static Activity myBookings(int entryId) throws Exception {
        MainActivity main = mainOn(R.id.main_tab_person);
        waitFor(() -> main.<View>findViewById(entryId)).performClick();
        return open(nextStarted(main));
    }

    @Test
    public void bookingASiteSessionShowsUnderMyBookingsAndTakesTheSession() throws Exception {
        logIn("wangfang");
        SelectSessionActivity select = selectDay(details(0, "多功能排练厅"), 1);
        select.findViewById(R.id.checkbox1).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        Intent form = nextStarted(select);
        assertEquals(SiteSubscribeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("预约成功", submit(open(form)));

        Activity mine = myBookings(R.id.my_site_tv);
        String booked = day(1) + " 上午 09:00-12:00";
        assertTrue(waitFor(() -> text(mine).contains(booked)));
        assertTrue(text(mine).contains("多功能排练厅 | 待审核"));

        // the session's one place is taken: it can no longer be picked
        select = selectDay(details(0, "多功能排练厅"), 1);
        CheckBox morning = select.findViewById(R.id.checkbox1);
        assertFalse(morning.isEnabled());
        assertTrue(select.<CheckBox>findViewById(R.id.checkbox2).isEnabled());
        ShadowToast.reset();
        select.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择场次!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionBookedMeanwhileIsRefused() throws Exception {
        logIn("wangfang");
        SelectSessionActivity select = selectDay(details(0, "小型报告厅"), 2);
        select.findViewById(R.id.checkbox3).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        Intent form = nextStarted(select);
        assertEquals("预约成功", submit(open(form)));
        assertEquals("该场次已约满：" + day(2) + " 晚上 19:00-22:00", submit(open(form)));
    }

    @Test
    public void bookingAHallVisitShowsUnderMyHallBookings() throws Exception {
        logIn("wangfang");
        SelectSessionActivity select = selectDay(details(3, "书画展厅"), 1);
        select.findViewById(R.id.checkbox2).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        Intent form = nextStarted(select);
        assertEquals(GallerySubscribeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("预约成功", submit(open(form)));

        Activity mine = myBookings(R.id.my_gallery_tv);
        String booked = day(1) + " 下午 14:00-17:00";
        assertTrue(waitFor(() -> text(mine).contains(booked)));
        assertTrue(text(mine).contains("书画展厅"));
    }
}

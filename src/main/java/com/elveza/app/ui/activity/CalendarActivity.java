/*
 * Shows a horizontal strip of dates running from one month before today through thirty days after
 * it, a weekday label, and three ViewPager pages of CalendarPageListFragment for all, activity and
 * training items. initRecycleView builds the date list and makes today the selected date, then
 * initTab creates the fragments with that date. Picking a date, pressing the Today toolbar button
 * or switching pages sends the shared selectTime to the visible page's fragment through
 * updateFragment, and the toolbar title shows the selected year and month.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.adapter.SelectCalendarAdapter;
import com.elveza.app.bean.calendar.CalendarBean;
import com.elveza.app.ui.fragment.CalendarPageListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.interfaces.CommonOnclickListener;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarActivity extends BaseActivity implements CommonOnclickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.week_tv)
    TextView                      weekTv;
    @BindView(R.id.recyclerview)
    PRecyclerView                 recyclerview;
    @BindView(R.id.tabSegment)
    QMUITabSegment                tabSegment;
    @BindView(R.id.viewpager)
    ViewPager                     viewpager;

    private boolean                   isSpan   = false;
    private SelectCalendarAdapter     adapter;
    /**
     * Index of today's entry in calendarBeans; the Today button selects and scrolls back to it.
     */
    private int                       curPosition = 0;
    private int  curDay;
    private int curYear;
    private int  curMonth;
    private int  nextMonth;
    private List<String>          selectList;
    private List<String>          title;
    private List<CalendarBean>    calendarBeans;
    /**
     * The selected date as year-month-day with no zero padding, for example 2018-5-7, with the
     * month already converted from Calendar's zero-based value.
     */
    private String                selectTime;
    private CalendarPageListFragment allFragment;
    private CalendarPageListFragment activityFragment;
    private CalendarPageListFragment trainingFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.addRightTextButton("今日", 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the strip back to today's entry, then recomputes the weekday, the title
                // and selectTime from the current clock and pushes that date to the visible page.
                adapter.selectPosition(curPosition);
                recyclerview.scrollToPosition(curPosition);
                Calendar curTimeDate = Calendar.getInstance();
                int year = curTimeDate.get(Calendar.YEAR);
                int month = curTimeDate.get(Calendar.MONTH) + 1;
                int day = curTimeDate.get(Calendar.DAY_OF_MONTH);
                updateWeekText(curTimeDate.get(Calendar.DAY_OF_WEEK));

                selectTime = year + "-" + month + "-" + day;
                toolbar.setTitle(year + "年" + month + "月");
                updateFragment(selectTime);
            }
        });
        // initRecycleView must run before initTab so that selectTime is set when the fragments are
        // created; the Today listener also needs adapter, which exists only after initRecycleView.
        initRecycleView();
        initTab();

    }

    private void initTab() {
        List<String> title = new ArrayList<>();
        title.add("全部");
        title.add("活动");
        title.add("培训");
        List<Fragment> fs = new ArrayList<>();
        // Each fragment receives its page index (0, 1 or 2) and the current selectTime; the
        // references are kept so updateFragment can reach them later.
        allFragment = CalendarPageListFragment.newInstance(0, selectTime);
        activityFragment = CalendarPageListFragment.newInstance(1, selectTime);
        trainingFragment = CalendarPageListFragment.newInstance(2, selectTime);
        fs.add(allFragment);
        fs.add(activityFragment);
        fs.add(trainingFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), title, fs);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);

        for (int i = 0; i < title.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        tabSegment.setupWithViewPager(viewpager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    private void initRecycleView() {
        selectList = new ArrayList<>();
        title = new ArrayList<>();
        calendarBeans = new ArrayList<>();
        Calendar cal = RxTimeUtils.getCurTimeDate();
        curYear = cal.get(Calendar.YEAR);
        curMonth = cal.get(Calendar.MONTH) + 1;
        curDay = cal.get(Calendar.DAY_OF_MONTH);
        updateWeekText(cal.get(Calendar.DAY_OF_WEEK));
        selectTime = curYear + "-" + curMonth + "-" + curDay;
        toolbar.setTitle(curYear + "年" + curMonth + "月");

        // calendarPre starts one month before now; Calendar's lenient setting rolls back into the
        // previous year when the current month is January.
        Calendar calendarPre = Calendar.getInstance();
        calendarPre.set(Calendar.MONTH, calendarPre.get(Calendar.MONTH) - 1);
        // calendarNext is tomorrow; setting DAY_OF_MONTH past the end of the month rolls into the
        // next month, so 31 January plus one gives 1 February.
        Calendar calendarNext = Calendar.getInstance();
        calendarNext.set(Calendar.DAY_OF_MONTH, calendarNext.get(Calendar.DAY_OF_MONTH) + 1);
        // d is the day count RxTimeUtils.apartDay reports between one month ago and now; it
        // becomes both curPosition and the index selected at start.
        int d = RxTimeUtils.apartDay(calendarPre.getTimeInMillis(),Calendar.getInstance().getTimeInMillis());
        curPosition = d;
        if (d > 0) {
            // Adds d+1 entries starting at calendarPre, moving one day forward after the first. If
            // d is 30, entries 0 to 30 run from one month ago to today, so index d is today. When
            // d is 0 or less, no past entries are added.
            for (int i = 0; i <= d ;i++){
                if (i>0){
                    calendarPre.set(Calendar.DAY_OF_MONTH, calendarPre.get(Calendar.DAY_OF_MONTH) + 1);
                }
                int year = calendarPre.get(Calendar.YEAR);
                int month = calendarPre.get(Calendar.MONTH) + 1;
                int day = calendarPre.get(Calendar.DAY_OF_MONTH);
                CalendarBean calendarBean = new CalendarBean();
                calendarBean.setYear(year);
                calendarBean.setMonth(month);
                calendarBean.setDay(day);
                calendarBeans.add(calendarBean);
            }
        }

        // Appends 30 more entries starting with tomorrow, so the strip holds d+31 dates when d is
        // positive.
        for (int i = 0; i < 30; i++) {
            if (i>0){
                calendarNext.set(Calendar.DAY_OF_MONTH, calendarNext.get(Calendar.DAY_OF_MONTH) + 1);
            }
            int year = calendarNext.get(Calendar.YEAR);
            int month = calendarNext.get(Calendar.MONTH) + 1;
            int day = calendarNext.get(Calendar.DAY_OF_MONTH);
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.setYear(year);
            calendarBean.setMonth(month);
            calendarBean.setDay(day);
            calendarBeans.add(calendarBean);
        }

        recyclerview.horizontalLayoutManager(activity);
        adapter = new SelectCalendarAdapter(R.layout.item_select_calendar, calendarBeans);
        recyclerview.addItemDecoration(new DividerItemDecoration(activity, -1, QMUIDisplayHelper.dpToPx(5)));
        recyclerview.setAdapter(adapter);
        // Scrolls to and highlights index d so the strip opens on today.
        recyclerview.scrollToPosition(d);
        adapter.selectPosition(d);
        adapter.notifyDataSetChanged();
        adapter.setCommonOnclickListener(this);
    }

    /**
     * Only the fragment on the visible page gets the new date, and page indexes other than 0, 1
     * and 2 are ignored; the other pages catch up through onPageSelected.
     */
    private void updateFragment(String time) {
        int currentItem = viewpager.getCurrentItem();
        if (currentItem==0){
            allFragment.updateSelectTime(time);
        }else if (currentItem==1){
            activityFragment.updateSelectTime(time);
        }else if (currentItem==2){
            trainingFragment.updateSelectTime(time);
        }
    }


    /**
     * Maps Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday, to Chinese weekday
     * labels; any other value leaves the text unchanged.
     */
    private void updateWeekText(int week) {
        switch (week) {

            case 1:
                weekTv.setText("星期天");
                break;
            case 2:
                weekTv.setText("星期一");
                break;
            case 3:
                weekTv.setText("星期二");
                break;
            case 4:
                weekTv.setText("星期三");
                break;
            case 5:
                weekTv.setText("星期四");
                break;
            case 6:
                weekTv.setText("星期五");
                break;
            case 7:
                weekTv.setText("星期六");
                break;

        }

    }

    @Override
    public void onClick(int p, Object o) {
        adapter.selectPosition(p);
        CalendarBean bean = (CalendarBean) o;
        int day = bean.getDay();
        int month = bean.getMonth();
        int year = bean.getYear();

        // If RxTimeUtils.stringForWeek throws, the weekday label keeps its old text, but
        // selectTime, the fragment and the title still update below.
        try {
            int week = RxTimeUtils.stringForWeek(year + "-" + month + "-" + day);
            updateWeekText(week);
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectTime = year + "-" + month + "-" + day;
        updateFragment(selectTime);
        toolbar.setTitle(year + "年" + month + "月");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateFragment(selectTime);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

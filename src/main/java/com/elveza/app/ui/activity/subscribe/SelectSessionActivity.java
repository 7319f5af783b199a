package com.elveza.app.ui.activity.subscribe;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.SelectSessionAdapter;
import com.elveza.app.bean.ActivityDetailsBean;
import com.elveza.app.bean.GalleryDeatilsBean;
import com.elveza.app.bean.SiteDetailsBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.event.SessionEvent;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SelectSessionActivity extends BaseActivity {

    @BindView(R.id.week_tv)
    TextView weekTv;
    @BindView(R.id.ticket_count_tv)
    TextView ticketCountTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private SelectSessionAdapter mAdapter;
    private ArrayList<String> title;
    private ArrayList<SessionEvent> list;
    private int page;
    private int curYear;
    private int curMonth;
    private int curDay;
    private int curHour;
    private int curweek;
    private String dateTime;
    private String todayWeek;
    private GalleryDeatilsBean galleryDetails;
    private SiteDetailsBean siteDetails;
    private ActivityDetailsBean activityDetails;
    private int NextM;
    private int NextY;
    private boolean isS = false; //是否是跨月

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_session;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("选择场次");
        page = getIntent().getIntExtra("page", 1);
        //历史场次
        alreadyList = new ArrayList<>();
        // alreadyList is created before this switch and before initRecycleView because settingSeet
        // reads its size. An unknown page or null info leaves it empty. Page 3 copies only times,
        // event, week and id, and state is read only on page 1.
        switch (page) {
            case 1:
                siteDetails = (SiteDetailsBean) getIntent().getSerializableExtra("info");
                if (siteDetails != null) {
                    List<SiteDetailsBean.EventListBean> eventList = siteDetails.getEventList();
                    int size = eventList == null ? 0 : eventList.size();
                    for (int i = 0; i < size; i++) {
                        GalleryDeatilsBean.EventListBean historyBean = new GalleryDeatilsBean.EventListBean();
                        SiteDetailsBean.EventListBean bean = eventList.get(i);
                        historyBean.setStartTime(bean.getStartTime());
                        historyBean.setEndTime(bean.getEndTime());
                        historyBean.setEvent(bean.getEvent());
                        historyBean.setWeek(bean.getWeek());
                        historyBean.setObjectId(bean.getObjectId());
                        historyBean.setState(bean.getState());
                        historyBean.setUserId(bean.getUserId());
                        historyBean.setUserName(bean.getUserName());
                        alreadyList.add(historyBean);
                    }
                }
                break;
            case 3:
                galleryDetails = (GalleryDeatilsBean) getIntent().getSerializableExtra("info");
                if (galleryDetails != null) {
                    List<GalleryDeatilsBean.EventListBean> eventList = galleryDetails.getEventList();
                    int size = eventList.size();
                    for (int i = 0; i < size; i++) {
                        GalleryDeatilsBean.EventListBean historyBean = new GalleryDeatilsBean.EventListBean();
                        historyBean.setStartTime(eventList.get(i).getStartTime());
                        historyBean.setEndTime(eventList.get(i).getEndTime());
                        historyBean.setEvent(eventList.get(i).getEvent());
                        historyBean.setWeek(eventList.get(i).getWeek());
                        historyBean.setObjectId(eventList.get(i).getObjectId());
                        alreadyList.add(historyBean);
                    }
                }
                break;
        }
        initRecycleView();
        initSession();
    }

    /**
     * The keys are the event names stored in booked entries, so settingSeet can look up a box by
     * its session name.
     */
    private Map<String, CheckBox> checkBoxMap;//场次时间段的集合

    private void initRecycleView() {

        this.list = new ArrayList<>();
        this.title = new ArrayList<>();
        this.checkBoxMap = new HashMap<>();
        checkBoxMap.put("上午", checkbox1);
        checkBoxMap.put("下午", checkbox2);
        checkBoxMap.put("晚上", checkbox3);

        Calendar c = RxTimeUtils.getCurTimeDate();
        curYear = c.get(c.YEAR); // 获取当前年份
        curMonth = c.get(c.MONTH) + 1;// 获取当前月份
        curDay = c.get(c.DAY_OF_MONTH);// 获取当月第几天
        // The hour is read once here, and the page 3 rules in settingSeet keep using this value
        // for the life of the screen.
        curHour = c.get(c.HOUR_OF_DAY);//24小时
        curweek = c.get(c.DAY_OF_WEEK);// 获取周几

        switch (curweek) {
            case Calendar.SUNDAY:
                weekTv.setText("周日");
                break;
            case Calendar.MONDAY:
                weekTv.setText("周一");
                break;
            case Calendar.TUESDAY:
                weekTv.setText("周二");
                break;
            case Calendar.WEDNESDAY:
                weekTv.setText("周三");
                break;
            case Calendar.THURSDAY:
                weekTv.setText("周四");
                break;
            case Calendar.FRIDAY:
                weekTv.setText("周五");
                break;
            case Calendar.SATURDAY:
                weekTv.setText("周六");
                break;
        }

        // Later code detects "today" by comparing this weekday label, which is unique within the
        // seven days shown.
        todayWeek = weekTv.getText().toString();
        dateTime = curYear + "-" + curMonth + "-" + curDay;

        String curMonthstr = String.valueOf(curMonth);
        String curDayStr = String.valueOf(curDay);
        if (curMonthstr.length() < 2) {
            curMonthstr = "0" + curMonthstr;
        }
        if (curDayStr.length() < 2) {
            curDayStr = "0" + curDayStr;
        }
        //获取当前日期
        String todayDateTime = curYear + "-" + (curMonthstr) + "-" + (curDayStr);
        // This must run after checkBoxMap is filled, todayWeek is set and alreadyList exists,
        // since settingSeet reads all three.
        settingSeet(todayWeek, todayDateTime);


        for (int i = 0; i < 7; i++) {//循环显示日期
            if (i > 0) c.add(Calendar.DATE, 1);
            title.add(c.get(Calendar.DATE) + "");
            // The seven days are listed by day of month only, so the first day smaller than
            // today's marks the step into the next month. With today as the 29th of a 30-day month
            // the strip reads 29, 30, 1, 2, 3, 4, 5. At "1" the flag is set and NextM becomes
            // curMonth + 1. Once the flag is set this block is skipped, so the wrap below runs at
            // most once.
            if (!isS) {
            if (curDay > c.get(Calendar.DATE)) {
                    isS = true;
                    NextM = curMonth + 1;
                }
                // NextM is still 0 until the crossing is found, so this fires only when the
                // crossing leaves month 12. It wraps NextM to 1 and sets NextY to the following year.
                if (NextM > 12) {
                    NextM = 1;
                    NextY = curYear + 1;
                }
            }
        }

        recyclerview.horizontalLayoutManager(activity);
        mAdapter = new SelectSessionAdapter(R.layout.activity_select_session_list_item, title, true);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initSession() {

        checkbox1.setText("上午\n(09:00-12:00)");
        checkbox2.setText("下午\n(14:00-17:00)");
        checkbox3.setText("晚上\n(19:00-22:00)");
        if (page == 1) {
            // Without site details the labels keep the fixed defaults above and no listeners are
            // attached, so ticking a box adds nothing to list.
            if (siteDetails == null) return;
            List<SiteDetailsBean.EventListBean2> temlist = siteDetails.getTimeSlots();
            List<Event> evnets = new ArrayList<>();
            int size = temlist.size();
            for (int i = 0; i < size; i++) {
                Event event = new Event();
                String startstr = temlist.get(i).getStartTime();
                String endstr = temlist.get(i).getEndTime();
                Log.d("hhhhhhhhhhhstarttime:", startstr);
                Log.d("hhhhhhhhhhhendtime:", endstr);
                String start = startstr.substring(11, 16);
                String end = endstr.substring(11, 16);
                Log.d("hhhhhhhhhhh:", start);
                event.setStartTime(start);
                event.setEndTime(end);
                evnets.add(event);
            }
            // The page 1 labels come from the first three time slots, and fewer than three throws
            // here.
            Event event1 = evnets.get(0);
            String startTime1 = event1.getStartTime();
            String endTime1 = event1.getEndTime();
            Event event2 = evnets.get(1);
            String startTime2 = event2.getStartTime();
            String endTime2 = event2.getEndTime();
            Event event3 = evnets.get(2);
            String startTime3 = event3.getStartTime();
            String endTime3 = event3.getEndTime();
            String session1 = "上午\n" + "(" + startTime1 + "-" + endTime1 + ")";
            String session2 = "下午\n" + "(" + startTime2 + "-" + endTime2 + ")";
            String session3 = "晚上\n" + "(" + startTime3 + "-" + endTime3 + ")";

            checkbox1.setText(session1);
            checkbox2.setText(session2);
            checkbox3.setText(session3);

            checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        checkbox1.setTextColor(Color.WHITE);
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_select_bg);
                        // The event takes the dateTime field as it stands when the box is ticked,
                        // so it carries whichever day was selected at that moment.
                        event = new SessionEvent(dateTime, "上午", startTime1, endTime1);
                        list.add(event);
                    } else {//删除数据
                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "上午", startTime1, endTime1);
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            SessionEvent event1 = list.get(i);
                            if (event.equals(event1)) {
                                list.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
            });


            checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkbox2.setTextColor(Color.WHITE);
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_select_bg);
                        event = new SessionEvent(dateTime, "下午 ", startTime2, endTime2);
                        list.add(event);
                    } else {
                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "下午 ", startTime2, endTime2);
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            SessionEvent event1 = list.get(i);
                            if (event.equals(event1)) {
                                // Stepping i and size back keeps the loop on the element that slid
                                // into the removed index. That way every match in a row is removed
                                // and the loop never reads past the shortened list.
                                list.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
            });


            checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkbox3.setTextColor(Color.WHITE);
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_select_bg);
                        event = new SessionEvent(dateTime, "晚上", startTime3, endTime3);
                        list.add(event);
                    } else {
                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "晚上", startTime3, endTime3);
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            SessionEvent event1 = list.get(i);
                            if (event.equals(event1)) {
                                list.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
            });

        } else {
            //设置复选框点击监听
            checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        checkbox1.setTextColor(Color.WHITE);
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                        event = new SessionEvent(dateTime, "上午", "09:00", "12:00");
                        list.add(event);
                    } else {//删除数据
                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "上午", "09:00", "12:00");
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            SessionEvent event1 = list.get(i);
                            if (event.equals(event1)) {
                                list.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
            });


            checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkbox2.setTextColor(Color.WHITE);
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                        event = new SessionEvent(dateTime, "下午 ", "14:00", "17:00");
                        list.add(event);
                    } else {
                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "下午 ", "14:00", "17:00");
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            SessionEvent event1 = list.get(i);
                            if (event.equals(event1)) {
                                list.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
            });


            checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                private SessionEvent event;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkbox3.setTextColor(Color.WHITE);
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                        event = new SessionEvent(dateTime, "晚上", "19:00", "22:00");
                        list.add(event);
                    } else {
                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                        event = new SessionEvent(dateTime, "晚上", "19:00", "22:00");
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            SessionEvent event1 = list.get(i);
                            if (event.equals(event1)) {
                                list.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Booked sessions for both page types, converted to one bean type so settingSeet walks a
     * single list.
     */
    private List<GalleryDeatilsBean.EventListBean> alreadyList;//已报名的场次

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(mAdapter, view, position);
        int day = Integer.parseInt(title.get(position));
        // Within a seven-day strip, a tapped day smaller than today's day of month can only lie
        // past the month end, so it takes NextM. With today the 29th, tapping "2" picks the next
        // month.
        int month = (curDay > day) ? NextM : curMonth;
        int year = (curDay > day && NextY > 0) ? NextY : curYear;
        // The field is built without zero padding, so month 3 stays "3". This value goes into
        // every SessionEvent added afterwards.
        dateTime = year + "-" + month + "-" + title.get(position);
        // Selections are dropped on a day change because each SessionEvent carries the date that
        // was selected when it was added.
        checkbox1.setChecked(false);
        checkbox2.setChecked(false);
        checkbox3.setChecked(false);
        list.clear();
        mAdapter.selectPosition(position);
        try {
            // The case values follow Calendar.DAY_OF_WEEK numbering, where 1 is Sunday, matching
            // the switch in initRecycleView.
            switch (RxTimeUtils.stringForWeek(year + "-" + month + "-" + day)) {
                case 1:
                    weekTv.setText("周日");
                    break;
                case 2:
                    weekTv.setText("周一");
                    break;
                case 3:
                    weekTv.setText("周二");
                    break;
                case 4:
                    weekTv.setText("周三");
                    break;
                case 5:
                    weekTv.setText("周四");
                    break;
                case 6:
                    weekTv.setText("周五");
                    break;
                case 7:
                    weekTv.setText("周六");
                    break;
            }

            // All three boxes are re-enabled before settingSeet runs. For every page, settingSeet
            // disables them again and then applies its own rules.
            checkbox1.setEnabled(true);
            checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
            checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
            checkbox2.setEnabled(true);
            checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
            checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
            checkbox3.setEnabled(true);
            checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
            checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
            String monthStr = String.valueOf(month);
            String dayStr = String.valueOf(day);
            if (monthStr.length() < 2) {
                monthStr = "0" + monthStr;
            }
            if (dayStr.length() < 2) {
                dayStr = "0" + dayStr;
            }

            // This local shadows the field. It is zero-padded because settingSeet parses it as
            // "yyyy-MM-dd", while the field stays unpadded.
            String dateTime = year + "-" + monthStr + "-" + dayStr;
            String startdate = weekTv.getText().toString();

            settingSeet(startdate, dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置复选框
     */
    private void settingSeet(String data, String dateTimeStr) {

        int alreadySize = alreadyList.size();
        if (page == 1) {
            // Every slot starts disabled and greyed. Only the rules below re-enable one, so a slot
            // with no matching entry stays unavailable.
            Set<Map.Entry<String, CheckBox>> cks = checkBoxMap.entrySet();
            Iterator<Map.Entry<String, CheckBox>> iterator = cks.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CheckBox> checkeme = iterator.next();
                CheckBox ck = checkeme.getValue();
                ck.setEnabled(false);
                ck.setTextColor(getResources().getColor(R.color.text_middle));
                ck.setBackgroundResource(R.drawable.select_sesstion_enable_bg);
            }
            if (siteDetails == null) return;
            List<SiteDetailsBean.EventListBean2> eventList = siteDetails.getTimeSlots();
            //获取场馆有效时间
            String validTimeEnd = siteDetails.getValidEndTime();
            String validTimeStart = siteDetails.getValidStartTime();
            Date endDate = (!TextUtils.isEmpty(validTimeEnd)) ? RxTimeUtils.string2Date("yyyy-MM-dd HH:mm:ss", validTimeEnd) : null;
            Date startDate = (!TextUtils.isEmpty(validTimeStart)) ? RxTimeUtils.string2Date("yyyy-MM-dd HH:mm:ss", validTimeStart) : null;

            List<Event> evnetList = new ArrayList<>();
            int size2 = eventList.size();
            for (int i = 0; i < size2; i++) {
                Event event = new Event();
                String startstr = eventList.get(i).getStartTime();
                String endstr = eventList.get(i).getEndTime();
                // Characters 11 to 16 of a "yyyy-MM-dd HH:mm:ss" string are the "HH:mm" part. Each
                // slot string must be at least 16 characters long, or substring throws.
                String start = startstr.substring(11, 16);
                String end = endstr.substring(11, 16);
                event.setStartTime(start);
                event.setEndTime(end);
                evnetList.add(event);
            }
            // At least three time slots are required, taken as morning, afternoon and evening in
            // that order. Fewer throws IndexOutOfBoundsException.
            String startTime1 = evnetList.get(0).getStartTime();
            String startTime2 = evnetList.get(1).getStartTime();
            String startTime3 = evnetList.get(2).getStartTime();

            Date date = new Date();
            SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            String nowTime = dataFormat.format(date);
            // This is the current clock as an HHmmss number, so 14:30:05 becomes 143005. It is
            // compared against the slot starts below.
            long nowHourTime = Long.parseLong(solveTime(nowTime));
            //已经约过得场次停用
            if (alreadySize > 0) {
                // Booked entries are matched by weekday label, not by full date. The seven-day
                // strip holds each weekday once, so the label points to a single day.
                for (int p = 0; p < alreadySize; p++) {
                    GalleryDeatilsBean.EventListBean bean = alreadyList.get(p);
                    String weekStr = bean.getWeek();
                    if (weekStr.equals(data)) {
                        String event = bean.getEvent();
                        if (!TextUtils.isEmpty(event)) {
                            CheckBox cb = checkBoxMap.get(event);
                            if (cb != null) {

                                Date sendDate = null;
                                try {
                                   sendDate = RxTimeUtils.string2Date("yyyy-MM-dd", dateTimeStr);
                                }catch (Exception e){

                                }
                                // If the date string fails to parse, the start and validity checks
                                // are skipped and only the booking state decides.
                                if(sendDate!=null) {
                                    Calendar canlendar = Calendar.getInstance();
                                    canlendar.setTime(sendDate);
                                    long curtime = System.currentTimeMillis();
                                    long starT, endT;
                                    // These cases use the same keys as checkBoxMap, so a non-null
                                    // cb means one of the three always applies. The hours are set
                                    // on a date parsed without a time, so minutes and seconds are
                                    // zero: the morning slot spans 09:00 to 12:00.
                                    switch (bean.getEvent()) {
                                        case "上午":
                                            canlendar.set(Calendar.HOUR_OF_DAY, 9);
                                            starT = canlendar.getTimeInMillis();
                                            canlendar.set(Calendar.HOUR_OF_DAY, 12);
                                            endT = canlendar.getTimeInMillis();
                                            if (starT < curtime) {
                                                // continue skips the state check, so a slot whose
                                                // start has already passed stays disabled.
                                                continue;
                                            }
                                            if (nullable(startDate, starT, endDate, endT)) {
                                                continue;
                                            }
                                            break;
                                        case "下午":
                                            canlendar.set(Calendar.HOUR_OF_DAY, 14);
                                            starT = canlendar.getTimeInMillis();
                                            canlendar.set(Calendar.HOUR_OF_DAY, 17);
                                            endT = canlendar.getTimeInMillis();
                                            if (starT < curtime) {
                                                continue;
                                            }
                                            if (nullable(startDate, starT, endDate, endT)) {
                                                continue;
                                            }
                                            break;
                                        case "晚上":
                                            canlendar.set(Calendar.HOUR_OF_DAY, 19);
                                            starT = canlendar.getTimeInMillis();
                                            canlendar.set(Calendar.HOUR_OF_DAY, 22);
                                            endT = canlendar.getTimeInMillis();
                                            if (starT < curtime) {
                                                continue;
                                            }
                                            if (nullable(startDate, starT, endDate, endT)) {
                                                continue;
                                            }
                                            break;
                                    }
                                }
                                // State 1 re-enables the slot. Any other state keeps it disabled
                                // and draws it with the booked background and white text.
                                if (bean.getState() == 1) {//可用

                                    cb.setEnabled(true);
                                    cb.setTextColor(getResources().getColor(R.color.common_text_color));
                                    cb.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                } else {
                                    cb.setEnabled(false);
                                    cb.setTextColor(Color.WHITE);
                                    cb.setBackgroundResource(R.drawable.select_sesstion_yes_bg);
                                }
                            }
                        }
                    }
                }
            } else {//没有约过得场次
                if (data.equals(todayWeek)) {  //选择今天
                    //判断上午是否禁用
                    long time1 = Long.parseLong(solveTime(startTime1 + "00"));
                    Log.d("dangtian:", nowHourTime + "----" + time1);
                    // solveTime strips the colons, so both sides compare as HHmmss numbers.
                    // "09:00" + "00" becomes 90000, and a clock of 08:15:30 gives 81530, which is
                    // smaller, so the morning slot is enabled. The comparison holds only because
                    // both sides have the same fixed width.
                    if (nowHourTime < time1) {
                        checkbox1.setEnabled(true);
                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }

                    long time2 = Long.parseLong(solveTime(startTime2 + "00"));
                    Log.d("dangtian:", nowHourTime + "----" + time1);
                    if (nowHourTime < time2) {
                            checkbox2.setEnabled(true);
                            checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                            checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);

                    }

                    long time3 = Long.parseLong(solveTime(startTime3 + "00"));
                    Log.d("dangtian:", nowHourTime + "----" + time1);
                    if (nowHourTime < time3) {

                            checkbox3.setEnabled(true);
                            checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                            checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);

                    }
                } else {//不是今天打开
                    checkbox1.setEnabled(true);
                    checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    checkbox2.setEnabled(true);
                    checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    checkbox3.setEnabled(true);
                    checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                }
            }

        } else {
            // This branch first disables every slot, then only enables. A weekday found among the
            // booked entries opens the named slot. On today's weekday the slot opens only if the
            // hour at screen opening is before its fixed start of 9, 14 or 19.
            for (CheckBox ck : checkBoxMap.values()) {
                ck.setEnabled(false);
                ck.setTextColor(getResources().getColor(R.color.text_middle));
                ck.setBackgroundResource(R.drawable.select_sesstion_enable_bg);
            }
            if (alreadySize > 0) {
                for (int p = 0; p < alreadySize; p++) {
                    GalleryDeatilsBean.EventListBean bean = alreadyList.get(p);
                    String weekStr = bean.getWeek();
                    String event = bean.getEvent();
                    if (data.equals(weekStr)) {
                        switch (event) {
                            case "上午":
                                if (data.equals(todayWeek)) {
                                    if (curHour < 9) {
                                        checkbox1.setEnabled(true);
                                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                    }
                                } else {
                                    checkbox1.setEnabled(true);
                                    checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                                    checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                }
                                break;
                            case "下午":
                                if (data.equals(todayWeek)) {
                                    if (curHour < 14) {
                                        checkbox2.setEnabled(true);
                                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                    }
                                } else {
                                    checkbox2.setEnabled(true);
                                    checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                                    checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                }
                                break;
                            case "晚上":
                                if (data.equals(todayWeek)) {
                                    if (curHour < 19) {
                                        checkbox3.setEnabled(true);
                                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                    }
                                } else {
                                    checkbox3.setEnabled(true);
                                    checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                                    checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                                }
                                break;
                        }
                    }
                }
            } else {//没有历史场次，可以选中
                // curHour was captured when the screen opened and is not refreshed. With curHour
                // 13, afternoon and evening open but morning does not.
                if (data.equals(todayWeek)) {
                    //判断上午场次是否禁用
                    if (curHour < 9) {
                        checkbox1.setEnabled(true);
                        checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }

                    //判断下午场次是否禁用
                    if (curHour < 14) {
                        checkbox2.setEnabled(true);
                        checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }

                    //判断晚上场次是否禁用
                    if (curHour < 19) {
                        checkbox3.setEnabled(true);
                        checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                        checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    }
                } else {
                    checkbox1.setEnabled(true);
                    checkbox1.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox1.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    checkbox2.setEnabled(true);
                    checkbox2.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox2.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                    checkbox3.setEnabled(true);
                    checkbox3.setTextColor(getResources().getColor(R.color.common_text_color));
                    checkbox3.setBackgroundResource(R.drawable.select_sesstion_no_bg);
                }
            }
        }
    }

    /**
     * Returns true when the slot starts before the venue's valid start or ends after its valid
     * end. A null bound imposes no limit. With the valid end at 18:00 that day, the evening slot
     * ending at 22:00 returns true.
     */
    private boolean nullable(Date startDate, long starT, Date endDate, long endT) {
        return (startDate != null && starT < startDate.getTime()) || (endDate != null && endT > endDate.getTime());
    }

    /**
     * Removes colons, dashes and spaces, so "14:30:05" becomes "143005". The caller parses the
     * result as a long.
     */
    private String solveTime(String nowTime) {
        String str = nowTime.replace(":", "");
        str = str.replace("-", "");
        str = str.replace(" ", "");
        Log.d("HUAENDTIME:", str);
        return str;
    }

    /**
     * Holds the "HH:mm" start and end cut from one time slot.
     */
    private static class Event {
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {

        // An empty selection only shows a toast. Page 1 goes to SiteSubscribeActivity with
        // siteDetails and page 3 to GallerySubscribeActivity with galleryDetails. Any other page
        // launches nothing but still finishes.
        if (list.size() > 0) {

            switch (page) {
                case 1:
                    Router.newIntent(activity).putParcelableArrayList("list", list).putSerializable("info", siteDetails).to(SiteSubscribeActivity.class).launch();
                    break;
                case 3:
                    Router.newIntent(activity).putParcelableArrayList("list", list).putSerializable("info", galleryDetails).to(GallerySubscribeActivity.class).launch();
                    break;
            }

            finish();
        } else {
            showToast("请选择场次!");
        }


    }
}

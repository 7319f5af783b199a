/*
 * Runs a once-per-second countdown between two times and writes the remaining time into one
 * TextView or three. setTime splits the gap into day, hour, minute and second fields. start
 * launches a background thread that sleeps one second and posts a message, and the Handler shows
 * the fields and then decrements them. When every field is zero or below, the thread stops and
 * calls the CompleteListener, which must be set by then.
 */
package com.elveza.commonlib.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.log.XLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 倒计时
 **/

public class CountDownUtils {
    /**
     * Remaining time, shared between the worker thread, which reads it, and the Handler, which
     * displays and decrements it.
     */
    private long mDay = 0;
    private long mHour = 0;
    private long mMin = 0;
    private long mSecond = 0;//天，小时，分钟，秒
    /**
     * Cleared by stop or on completion. Both the loop and the Handler check it.
     */
    private boolean isRun = true;
    TextView time,hour,minute,second;
    /**
     * Parses both strings as yyyy-MM-dd HH:mm:ss. An unparsable one makes the gap 0, so the
     * countdown completes on its first check. Example: a gap of 90061000 ms gives 1 day, 1 hour, 1
     * minute and 1 second.
     */
    public void setTime(String start, String end,TextView textView) {
        this.time = textView;
        long diff;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            diff = sdf.parse(end).getTime() - sdf.parse(start).getTime();
        } catch (ParseException e) {
            diff = 0;
            XLog.exception(e);
        }
        XLog.d("时间差:" + diff);
        this.mDay = diff / (1000 * 60 * 60 * 24);
        this.mHour = (diff - mDay * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        this.mMin = (diff - mDay * (1000 * 60 * 60 * 24) - mHour * (1000 * 60 * 60)) / (1000 * 60);
        this.mSecond = (diff - mDay * (1000 * 60 * 60 * 24) - mHour * (1000 * 60 * 60) - mMin * (1000 * 60)) / 1000;
    }
    /**
     * Takes epoch-second strings, converted by TimeCycle, and fills no day field, so hours can
     * exceed 23. The same 90061000 ms gives 25 hours, 1 minute and 1 second, while mDay keeps
     * whatever it held.
     */
    public void setTime(String start,String end,TextView hours,TextView minutes,TextView seconds) {
        this.hour = hours;
        this.minute = minutes;
        this.second = seconds;
        long diff;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String starts=TimeCycle(start);
        String ends=TimeCycle(end);
        try {
            diff = sdf.parse(ends).getTime() - sdf.parse(starts).getTime();
        } catch (ParseException e) {
            diff = 0;
            XLog.exception(e);
        }
        XLog.d("时间差:" + diff);
        this.mHour = (diff ) / (1000 * 60 * 60);
        this.mMin = (diff - mHour * (1000 * 60 * 60)) / (1000 * 60);
        this.mSecond = (diff - mHour * (1000 * 60 * 60) - mMin * (1000 * 60)) / 1000;
    }

    /**
     * A Thread can be started only once, so start works once per instance.
     */
    Thread times = new Thread() {
        @Override
        public void run() {
            while (isRun) {
                // Negative fields also count as finished, so an end earlier than the start
                // completes at once.
                if(mDay <= 0 && mHour<=0 && mMin<=0 && mSecond <= 0){
                    isRun = false;
                    completeListener.complete();
                    return;
                }
                try {
                    Thread.sleep(1000);
                    Message message = Message.obtain();
                    message.what = 1;
                    timeHandler.sendMessage(message);
                } catch (Exception e) {
                   XLog.exception(e);
                }

            }
        }
    };
    /**
     * Borrows like a clock: from 0d 1h 0m 0s, one tick gives 0d 0h 59m 59s.
     */
    private void computeTime() {
        this.mSecond--;
        if (this.mSecond < 0) {
            this.mMin--;
            this.mSecond = 59;
            if (this.mMin < 0) {
                this.mMin = 59;
                this.mHour--;
                if (this.mHour < 0) {
                    // 向天借位
                    this.mHour = 23;
                    this.mDay--;
                }
            }
        }
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object. Build
     * it on the main thread so the setText calls run there.
     */
    private Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && isRun) {
                // Three-view mode applies when hour was set by the five-argument setTime.
                // Single-view mode shows days, hours and minutes only.
                if(hour!=null){
                    hour.setText(""+mHour);
                    minute.setText(""+mMin);
                    second.setText(""+mSecond);
                }else{
                    time.setText(mDay+"天"+mHour +"小时"+ mMin+"分钟后开始"  );
                }
                computeTime();
            }
        }
    };
    private CompleteListener completeListener;
    public interface CompleteListener{
        void complete();
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }
    /**
     * Converts epoch seconds to yyyy-MM-dd HH:mm:ss in the default time zone, for example "1000"
     * to the date 1000000 ms after the epoch. Non-numeric input throws NumberFormatException.
     */
    public static String TimeCycle(String time){
        //处理时间戳
        long lt = Long.valueOf(time)*1000;
        Date date = new Date(lt);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }
    public void start(){
        times.start();
    }
    /**
     * The worker sees isRun only at its next loop check, so it may still sleep up to one second.
     * Removing pending messages keeps an already posted tick from touching the views.
     */
    public void stop(){
        isRun = false;
        timeHandler.removeMessages(1);
    }
}

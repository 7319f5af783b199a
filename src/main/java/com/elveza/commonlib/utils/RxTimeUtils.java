package com.elveza.commonlib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。The server sends times as "yyyy-MM-dd HH:mm:ss".
 */
public class RxTimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * As the string overload is called: the time in toPattern, or in pattern when toPattern is null.
     */
    public static String formatTime(long millis, String pattern, String toPattern) {
        return formatTime(millis, toPattern != null ? toPattern : pattern);
    }

    /**
     * Re-formats a time string from one pattern to another. null gives "", and a string that does
     * not match fromPattern comes back unchanged.
     */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * @return null when the string does not match the pattern
     */
    public static Date string2Date(String pattern, String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar getCurTimeDate() {
        return Calendar.getInstance();
    }

    public static String getCurTimeString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * True when the time ("yyyy-MM-dd HH:mm:ss") has passed; an empty or unreadable time is not
     * overdue.
     */
    public static boolean isOverdue(String time) {
        Date date = string2Date(DEFAULT_PATTERN, time);
        return date != null && date.getTime() < System.currentTimeMillis();
    }

    /**
     * Only the date part ("yyyy-MM-dd" at the start of the string) is read.
     */
    public static boolean IsToday(String time) throws ParseException {
        return apartDay(staring2Date(time).getTimeInMillis(), System.currentTimeMillis()) == 0;
    }

    public static boolean IsYesterday(String time) throws ParseException {
        return apartDay(staring2Date(time).getTimeInMillis(), System.currentTimeMillis()) == 1;
    }

    /**
     * The date at the start of the string ("yyyy-MM-dd...") as a Calendar.
     */
    public static Calendar staring2Date(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("null", 0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).parse(time));
        return calendar;
    }

    /**
     * @param date e.g. "2019-5-1"
     * @return the day of the week as Calendar.DAY_OF_WEEK (1 = 星期日 ... 7 = 星期六)
     */
    public static int stringForWeek(String date) throws ParseException {
        Calendar calendar = staring2Date(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Number of calendar days from the first time to the second (negative if the second is
     * earlier).
     */
    public static int apartDay(long from, long to) {
        Calendar a = startOfDay(from);
        Calendar b = startOfDay(to);
        // Rounded, so a daylight-saving hour does not change the count.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) DAY);
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * @param dayOfWeek Calendar.DAY_OF_WEEK
     * @return 日 一 二 三 四 五 六
     */
    public static String getCnDayOfWeekNumber(int dayOfWeek) {
        String[] names = {"日", "一", "二", "三", "四", "五", "六"};
        return names[(dayOfWeek - 1 + 7) % 7];
    }

    /**
     * How long ago the time ("yyyy-MM-dd HH:mm:ss") was: 刚刚, N分钟前, N小时前, 昨天, N天前, and the date
     * after 30 days. An unreadable time comes back unchanged.
     */
    public static String getTimeElapse(String time) {
        Date date = string2Date(DEFAULT_PATTERN, time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long elapse = System.currentTimeMillis() - date.getTime();
        if (elapse < MINUTE) {
            return "刚刚";
        } else if (elapse < HOUR) {
            return elapse / MINUTE + "分钟前";
        } else if (elapse < DAY) {
            return elapse / HOUR + "小时前";
        }
        int days = apartDay(date.getTime(), System.currentTimeMillis());
        if (days == 1) {
            return "昨天";
        } else if (days <= 30) {
            return days + "天前";
        }
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(date);
    }
}

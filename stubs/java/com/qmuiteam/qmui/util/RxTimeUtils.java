// Stand-in for RxTimeUtils (an RxTools class that this app's QMUI copy carries; not served by the
// registry): only the members this app calls. The server's times are "yyyy-MM-dd HH:mm:ss" text.
package com.qmuiteam.qmui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RxTimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] CN_WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public static String getCurTimeString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static Calendar getCurTimeDate() {
        return Calendar.getInstance();
    }

    /** The parsed date, or null when the text does not match the pattern. */
    public static Date string2Date(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** The Calendar of a "yyyy-MM-dd HH:mm:ss" time. */
    public static Calendar staring2Date(String time) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time));
        return calendar;
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale == null ? Locale.getDefault() : locale).format(new Date(millis));
    }

    /** Re-formats a time from one pattern to another; the text as it is when it does not parse. */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        Date date = string2Date(fromPattern, time);
        return date == null ? time : new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
    }

    /** Calendar.DAY_OF_WEEK (1 = Sunday) of a "yyyy-M-d" date; 0 when it does not parse. */
    public static int stringForWeek(String date) {
        Date parsed = string2Date("yyyy-M-d", date);
        if (parsed == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** The Chinese day name for Calendar.DAY_OF_WEEK: 1 gives "日", 2 gives "一" ... 7 gives "六". */
    public static String getCnDayOfWeekNumber(int dayOfWeek) {
        return CN_WEEK[(dayOfWeek - 1 + 7) % 7];
    }

    /** Whole calendar days from the first time to the second. */
    public static int apartDay(long fromMillis, long toMillis) {
        return (int) ((startOfDay(toMillis) - startOfDay(fromMillis) + 12 * 3600_000L) / (24 * 3600_000L));
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean IsToday(String time) throws ParseException {
        return apartDay(staring2Date(time).getTimeInMillis(), System.currentTimeMillis()) == 0;
    }

    public static boolean IsYesterday(String time) throws ParseException {
        return apartDay(staring2Date(time).getTimeInMillis(), System.currentTimeMillis()) == 1;
    }

    /** True when the time has passed; false when it is later or does not parse. */
    public static boolean isOverdue(String time) {
        Date date = time == null ? null : string2Date(DEFAULT_PATTERN, time);
        return date != null && date.getTime() < System.currentTimeMillis();
    }

    /** How long ago a time was: 刚刚, N分钟前, N小时前, N天前, or its date. */
    public static String getTimeElapse(String time) {
        Date date = time == null ? null : string2Date(DEFAULT_PATTERN, time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30 * 24 * 3600) {
            return seconds / (24 * 3600) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}

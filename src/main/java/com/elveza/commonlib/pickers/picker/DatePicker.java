/*
 * Wraps the platform DatePickerDialog: the setters store a range, a title and listeners, and show
 * builds a fresh dialog from them each time. The chosen date lives in three int fields with a
 * 1-based month, which is converted to the dialog's 0-based month on the way in and back on the
 * way out; both the wheel callback and OK write these fields, so the getters return the last date
 * seen.
 */
package com.elveza.commonlib.pickers.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker.OnDateChangedListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A year / month / day picker shown as a dialog, limited to the range given. While the user turns
 * the wheels the wheel listener hears each part that changed; OK reports the date to the pick
 * listener. Parts are given as text, month and day two digits ("1990", "05", "09").
 */
public class DatePicker {

    private final Activity activity;
    /**
     * start is reset in the constructor, while end keeps the moment of construction unless
     * setRangeEnd is called, so by default later days cannot be picked.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private int year;
    private int month;
    private int day;
    private String title;
    private DatePickerDialog dialog;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so the stored month is shifted to 1-based: a Calendar month
        // of 4 is stored as 5 and read back as "05".
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        start.set(1900, 0, 1);
    }

    public void setCanLoop(boolean canLoop) {
    }

    public void setWheelModeEnable(boolean enable) {
    }

    public void setWeightEnable(boolean enable) {
    }

    public void setTopPadding(int padding) {
    }

    public void setRangeStart(int year, int month, int day) {
        start.set(year, month - 1, day);
    }

    /**
     * The pickable range ends here; the initial selection is kept inside it.
     */
    public void setRangeEnd(int year, int month, int day) {
        end.set(year, month - 1, day);
        Calendar selected = Calendar.getInstance();
        selected.set(this.year, this.month - 1, this.day);
        // Only a selection later than the end is moved, to the end day given here; an earlier one
        // is left as is.
        if (selected.after(end)) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public void setTitleText(String title) {
        this.title = title;
        // A dialog already built by show gets the new title too; otherwise the title is applied
        // when show runs.
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        // Zero-padded to two digits: month 5 gives "05", month 12 gives "12".
        return String.format(Locale.CHINA, "%02d", month);
    }

    public String getSelectedDay() {
        return String.format(Locale.CHINA, "%02d", day);
    }

    public void show() {
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                year = y;
                month = m + 1;
                day = d;
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        }, year, month - 1, day);
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.getDatePicker().init(year, month - 1, day, new OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int y, int m, int d) {
                // The changed flags have to be computed before the fields are overwritten, since
                // they compare against the previous values.
                boolean yearChanged = y != year;
                boolean monthChanged = m + 1 != month;
                boolean dayChanged = d != day;
                year = y;
                month = m + 1;
                day = d;
                // The fields are updated even when no wheel listener is set, so the getters follow
                // the wheels.
                if (onWheelListener == null) {
                    return;
                }
                if (yearChanged) {
                    // The year index counts from the range start year: with the start in 1900,
                    // year 1990 gives index 90. Month and day indexes are 0-based, so month 5
                    // gives 4 and day 9 gives 8.
                    onWheelListener.onYearWheeled(year - start.get(Calendar.YEAR), getSelectedYear());
                }
                if (monthChanged) {
                    onWheelListener.onMonthWheeled(month - 1, getSelectedMonth());
                }
                if (dayChanged) {
                    onWheelListener.onDayWheeled(day - 1, getSelectedDay());
                }
            }
        });
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}

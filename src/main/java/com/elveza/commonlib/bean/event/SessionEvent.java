/*
 * Value object for one booked session that can be parceled and compared: the four strings fully
 * define it, equals and hashCode both use all four, and the Parcel constructor reads them in the
 * order writeToParcel writes them.
 */
package com.elveza.commonlib.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked booking session: the day (time, "yyyy-M-d"), its part of the day (event: 上午, 下午,
 * 晚上) and the slot's start and end ("HH:mm"). Two sessions are equal when all four match.
 */
public class SessionEvent implements Parcelable {

    private String time;
    private String event;
    private String startTime;
    private String endTime;

    public SessionEvent(String time, String event, String startTime, String endTime) {
        this.time = time;
        this.event = event;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    protected SessionEvent(Parcel in) {
        time = in.readString();
        event = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    public String getTime() {
        return time;
    }

    public String getEvent() {
        return event;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public boolean equals(Object o) {
        // Also returns false for null, since instanceof is false for null.
        if (!(o instanceof SessionEvent)) {
            return false;
        }
        SessionEvent other = (SessionEvent) o;
        return same(time, other.time) && same(event, other.event)
                && same(startTime, other.startTime) && same(endTime, other.endTime);
    }

    /**
     * Null-safe comparison: two nulls count as equal, a null and a value do not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Joins the four fields with a separator, so equal sessions give the same string and hash;
        // a null field becomes the text null, which matches equals treating two nulls as equal.
        return (time + "|" + event + "|" + startTime + "|" + endTime).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order has to stay time, event, startTime, endTime to match the Parcel
        // constructor.
        dest.writeString(time);
        dest.writeString(event);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    public static final Creator<SessionEvent> CREATOR = new Creator<SessionEvent>() {
        @Override
        public SessionEvent createFromParcel(Parcel in) {
            return new SessionEvent(in);
        }

        @Override
        public SessionEvent[] newArray(int size) {
            return new SessionEvent[size];
        }
    };
}

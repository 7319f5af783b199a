/*
 * Parcelable holder for a single target class name, so it can be carried in Intents or Bundles. It
 * is built through the nested Builder and written to a Parcel as one string.
 */
package com.telvetec.media.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationCreator implements Parcelable {

    private String targetClass;

    private NotificationCreator(Builder builder) {
        this.targetClass = builder.targetClass;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; adding a field means changing
     * both.
     */
    protected NotificationCreator(Parcel in) {
        targetClass = in.readString();
    }

    public static final Creator<NotificationCreator> CREATOR = new Creator<NotificationCreator>() {
        @Override
        public NotificationCreator createFromParcel(Parcel in) {
            return new NotificationCreator(in);
        }

        @Override
        public NotificationCreator[] newArray(int size) {
            return new NotificationCreator[size];
        }
    };

    /**
     * Static factory named like the nested class, used as
     * NotificationCreator.Builder().setTargetClass(name).create().
     */
    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetClass);
    }

    public static class Builder {
        private String targetClass;

        public Builder setTargetClass(String targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public NotificationCreator create() {
            return new NotificationCreator(this);
        }
    }
}

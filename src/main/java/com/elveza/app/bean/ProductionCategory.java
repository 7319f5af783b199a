/*
 * Holds the category list and makes each category Parcelable so it can be packed into an Android
 * Parcel.
 */
package com.elveza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 艺术交流分类 (/api/artswap/v1/pcOrApp-getCategory, list): sourceType 1 images, 2 video. The
 * categories travel to PublishProductionActivity in the intent, so each is Parcelable.
 */
public class ProductionCategory {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Only this inner class is Parcelable; the wrapper with its list is not.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String title;
        private int sourceType;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getSourceType() {
            return sourceType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, title, sourceType in that order, and createFromParcel reads them in the same
         * order; a Parcel carries no field names, so swapping two reads would put a title into id.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeInt(sourceType);
        }

        /**
         * Android looks up this public static final CREATOR to rebuild beans; it fills the private
         * fields directly, which it can do from inside the class.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                ListBean bean = new ListBean();
                bean.id = in.readString();
                bean.title = in.readString();
                bean.sourceType = in.readInt();
                return bean;
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}

/*
 * Holds the parsed culture-distribution orders. datas has one DatasBean per day, each with its
 * strCreateTime label and CultureDistributeInfoBean orders. Each order is a multi-type list item
 * shown under a MyCultureTimeBean date header, and it carries its Leagues entries. Leagues
 * implements Parcelable with id, title and cover, written and read in that fixed order.
 */
package com.elveza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 我的文化配送 (/api/culturebrands/v1/app-getCulDistributePageList): orders grouped by creation day.
 */
public class MyCultureBean {

    /**
     * Public and also returned by getDatas, so callers can read or replace it either way.
     */
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String strCreateTime;
        private List<CultureDistributeInfoBean> cultureDistributeInfo;

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public List<CultureDistributeInfoBean> getCultureDistributeInfo() {
            return cultureDistributeInfo;
        }

        public static class CultureDistributeInfoBean implements MultiItemEntity {

            private String id;
            private String cultureBrandInfoId;
            private String title;
            private String address;
            private String ordernNum;
            private String strDistributeTime;
            private int useState;
            /**
             * Null when the response omits it.
             */
            private List<Leagues> leagues;

            public String getId() {
                return id;
            }

            public String getCultureBrandInfoId() {
                return cultureBrandInfoId;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getOrdernNum() {
                return ordernNum;
            }

            public String getStrDistributeTime() {
                return strDistributeTime;
            }

            public int getUseState() {
                return useState;
            }

            public List<Leagues> getLeagues() {
                return leagues;
            }

            /**
             * 102 is a literal, while MyCultureTimeBean returns the MyCultureAdapter.ITEM_DATE
             * constant. This value must still equal MyCultureAdapter.ITEM_LIST, or orders are
             * drawn with the wrong layout.
             */
            @Override
            public int getItemType() {
                // MyCultureAdapter.ITEM_LIST
                return 102;
            }

            public static class Leagues implements Parcelable {

                private String id;
                private String title;
                private String cover;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getCover() {
                    return cover;
                }

                /**
                 * Reads id, title and cover in the order writeToParcel writes them, so the two
                 * methods must change together.
                 */
                public static final Creator<Leagues> CREATOR = new Creator<Leagues>() {
                    @Override
                    public Leagues createFromParcel(Parcel in) {
                        Leagues bean = new Leagues();
                        bean.id = in.readString();
                        bean.title = in.readString();
                        bean.cover = in.readString();
                        return bean;
                    }

                    @Override
                    public Leagues[] newArray(int size) {
                        // Returns an array of nulls of the requested size for the Parcelable
                        // framework to fill.
                        return new Leagues[size];
                    }
                };

                @Override
                public int describeContents() {
                    // Returns 0 because none of the three strings is a file descriptor.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The order id, title, cover is the format createFromParcel expects. A null
                    // string is written and read back as null.
                    dest.writeString(id);
                    dest.writeString(title);
                    dest.writeString(cover);
                }
            }
        }
    }
}

/*
 * Holds the parsed reservation history. datas has one DatasBean per day, each pairing a
 * strCreateTime label with that day's ReservatInfoBean entries. ReservatInfoBean implements
 * MultiItemEntity so it can sit in a multi-type list. MyActivityTimeBean takes these entries as
 * sub items and supplies the date rows; the two differ only in the ITEM_LIST and ITEM_DATE codes
 * from MyActivityAdapter.
 */
package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.adapter.MyActivityAdapter;

import java.util.List;

/**
 * 我的活动 (/api/activities/v1/App-getActOrderPageList): reservations grouped by creation day.
 */
public class MyActivityBean {

    /**
     * Null when the response carries no datas.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String strCreateTime;
        private List<ReservatInfoBean> reservatInfo;

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public List<ReservatInfoBean> getReservatInfo() {
            return reservatInfo;
        }

        public static class ReservatInfoBean implements MultiItemEntity {

            private String id;
            private String activityId;
            private String title;
            /**
             * 场次 (the session time shown).
             */
            private String event;
            private String address;
            private String ordernNum;
            private int votesCount;
            private int useState;
            /**
             * Each SeatList is one booked seat, given as a row and a column number. votesCount is
             * a separate int, and nothing here keeps it equal to this list's size.
             */
            private List<SeatList> seatNum;

            public String getId() {
                return id;
            }

            public String getActivityId() {
                return activityId;
            }

            public String getTitle() {
                return title;
            }

            public String getEvent() {
                return event;
            }

            public String getAddress() {
                return address;
            }

            public String getOrdernNum() {
                return ordernNum;
            }

            public int getVotesCount() {
                return votesCount;
            }

            public int getUseState() {
                return useState;
            }

            public List<SeatList> getSeatNum() {
                return seatNum;
            }

            @Override
            public int getItemType() {
                // Must stay distinct from the ITEM_DATE code that MyActivityTimeBean returns, so
                // the adapter can tell entries from date headers.
                return MyActivityAdapter.ITEM_LIST;
            }

            public static class SeatList {

                private int row;
                private int column;

                public int getRow() {
                    return row;
                }

                public int getColumn() {
                    return column;
                }
            }
        }
    }
}

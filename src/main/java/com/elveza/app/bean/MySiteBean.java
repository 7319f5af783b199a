/*
 * Holds the parsed site reservations. datas has one DatasBean per day, pairing its strCreateTime
 * label with that day's ReservatInfoBean entries. Each entry is a MultiItemEntity of type
 * MySiteAdapter.ITEM_LIST, with the booked slots kept as display strings. All fields are
 * read-only.
 */
package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.adapter.MySiteAdapter;

import java.util.List;

/**
 * 我的场地 (/api/reserve/v1/app-getActOrderPageList): site reservations grouped by creation day.
 */
public class MySiteBean {

    /**
     * Null when the response carries no datas, so check it before grouping.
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
            private String siteInfoId;
            private String title;
            private String address;
            private String ordernNum;
            /**
             * useState reads 0 when absent; its codes are not defined here.
             */
            private int useState;
            /**
             * The booked time slots, one display string each.
             */
            private List<String> events;

            public String getId() {
                return id;
            }

            public String getSiteInfoId() {
                return siteInfoId;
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

            public int getUseState() {
                return useState;
            }

            public List<String> getEvents() {
                return events;
            }

            @Override
            public int getItemType() {
                // The item type that marks each reservation as an entry row for MySiteAdapter.
                return MySiteAdapter.ITEM_LIST;
            }
        }
    }
}

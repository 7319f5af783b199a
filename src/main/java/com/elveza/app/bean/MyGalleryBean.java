/*
 * Holds the parsed exhibition hall reservations. datas has one DatasBean per day, pairing its
 * strCreateTime label with that day's ReservatInfoBean entries. Each entry is a MultiItemEntity of
 * type MyGalleryAdapter.ITEM_LIST placed under a MyGalleryTimeBean header of type ITEM_DATE. All
 * fields are read-only.
 */
package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.adapter.MyGalleryAdapter;

import java.util.List;

/**
 * 我的展厅 (/api/exhibitionealls/v1/app-getEhbtHallOrderPageList): exhibition hall reservations grouped by
 * creation day.
 */
public class MyGalleryBean {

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
            private String exhibitionHallId;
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

            public String getExhibitionHallId() {
                return exhibitionHallId;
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
                // Must differ from MyGalleryTimeBean's ITEM_DATE so reservations and date headers
                // are told apart.
                return MyGalleryAdapter.ITEM_LIST;
            }
        }
    }
}

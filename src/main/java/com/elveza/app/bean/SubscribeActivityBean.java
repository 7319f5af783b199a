/*
 * Wraps one page of activities: datas holds entries of the class activity, each a
 * SubscribeListFragment.Item, so it can be handled wherever that interface is expected. Each entry
 * carries text fields, a ticket count and the collect count and flag.
 */
package com.elveza.app.bean;

import com.elveza.app.ui.fragment.subscribe.SubscribeListFragment;

import java.util.List;

/**
 * 活动列表 (/api/activities/v1/pcOrApp-getActivityPageList, datas).
 */
public class SubscribeActivityBean {

    public List<activity> datas;

    public List<activity> getDatas() {
        return datas;
    }

    public static class activity implements SubscribeListFragment.Item {

        private String id;
        private String title;
        private String cover;
        private String type;
        private String address;
        private String strStartTime;
        private String strEndTime;
        /**
         * An int as delivered; nothing in this class changes it.
         */
        private int excessTicket;
        private int collectionCount;
        private int isCollect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getType() {
            return type;
        }

        public String getAddress() {
            return address;
        }

        public String getStrStartTime() {
            return strStartTime;
        }

        public String getStrEndTime() {
            return strEndTime;
        }

        public int getExcessTicket() {
            return excessTicket;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }
    }
}

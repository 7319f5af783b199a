/*
 * Wraps one page of bookable sites: each site entry is a SubscribeListFragment.Item holding text
 * fields, equipment, capacity and the collect count and flag.
 */
package com.elveza.app.bean;

import com.elveza.app.ui.fragment.subscribe.SubscribeListFragment;

import java.util.List;

/**
 * 可预约场地列表 (/api/reserve/v1/pcOrApp-getPageList, datas).
 */
public class SubscribeSiteBean {

    public List<site> datas;

    public List<site> getDatas() {
        return datas;
    }

    public static class site implements SubscribeListFragment.Item {

        private String id;
        private String title;
        private String cover;
        private String type;
        private String address;
        /**
         * A single string; this class does not split it into separate items.
         */
        private String equipments;
        private int contain;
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

        public String getEquipments() {
            return equipments;
        }

        public int getContain() {
            return contain;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        /**
         * Only these two collect values have setters, and they are not tied together, so
         * collecting means calling both, e.g. count 3 to 4 and flag 0 to 1.
         */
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

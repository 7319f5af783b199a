/*
 * Wraps one page of culture deliveries: each culture entry has text and location fields (province,
 * city, area), a service type and success count, plus a collect count and flag. Because the entry
 * is a SubscribeListFragment.Item, the collect flag is reachable under two names that share one
 * field.
 */
package com.elveza.app.bean;

import com.elveza.app.ui.fragment.subscribe.SubscribeListFragment;

import java.util.List;

/**
 * 文化配送列表 (/api/culturebrands/v1/pcOrApp-getCulBrandPageList, datas).
 */
public class SubscribeCultureBean {

    public List<culture> datas;

    public List<culture> getDatas() {
        return datas;
    }

    public static class culture implements SubscribeListFragment.Item {

        private String id;
        private String title;
        private String cover;
        private String type;
        private String address;
        private String province;
        private String city;
        private String area;
        private String duration;
        /**
         * An int code whose values this class does not define.
         */
        private int serviceType;
        private int successCount;
        private int collectionCount;
        /**
         * The single store behind both getIsCollection/setIsCollection and the Item methods
         * getIsCollect/setIsCollect.
         */
        private int isCollection;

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

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getDuration() {
            return duration;
        }

        public int getServiceType() {
            return serviceType;
        }

        public int getSuccessCount() {
            return successCount;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        /** The 预约 list's collect flag, which culture deliveries carry as isCollection. */
        @Override
        public int getIsCollect() {
            return isCollection;
        }

        /**
         * Writes the same field as setIsCollection, so after setIsCollect(1) both getIsCollect()
         * and getIsCollection() return 1; one field means the two names can never disagree.
         */
        @Override
        public void setIsCollect(int isCollect) {
            this.isCollection = isCollect;
        }
    }
}

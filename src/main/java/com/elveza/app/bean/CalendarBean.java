/*
 * One day's calendar entries as a public list. Each entry carries a title, an address and a
 * collect state; its count and flag have setters so a CalendarAdapter row can be updated after a
 * toggle.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 文化日历 (/api/circles/v1/app-get-CulturalCalendar): the activities (modelType 1) and courses of one day.
 */
public class CalendarBean {

    public List<calendar> datas;

    public static class calendar {
        private String id;
        private String title;
        /**
         * Spelled with three d's and read through getAdddress by CalendarAdapter.
         */
        private String adddress;
        private int modelType;
        private int collectionCount;
        private int isCollect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdddress() {
            return adddress;
        }

        /**
         * modelType has only a getter; it is never changed on the client.
         */
        public int getModelType() {
            return modelType;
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

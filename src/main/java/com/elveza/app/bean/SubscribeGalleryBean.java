/*
 * Wraps one page of exhibition halls: each gallery entry is a SubscribeListFragment.Item with text
 * fields, area, capacity and the collect count and flag.
 */
package com.elveza.app.bean;

import com.elveza.app.ui.fragment.subscribe.SubscribeListFragment;

import java.util.List;

/**
 * 展厅列表 (/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList, datas).
 */
public class SubscribeGalleryBean {

    public List<gallery> datas;

    public List<gallery> getDatas() {
        return datas;
    }

    public static class gallery implements SubscribeListFragment.Item {

        private String id;
        private String title;
        private String cover;
        private String type;
        private String address;
        private String area;
        /**
         * Unlike the site and nearby beans, contain here is a String, so it cannot be compared as
         * a number without parsing.
         */
        private String contain;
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

        public String getArea() {
            return area;
        }

        public String getContain() {
            return contain;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        /**
         * Only the collect count and flag can change after loading; getIsCollect and setIsCollect
         * implement the Item pair.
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

/*
 * Holds a list of panorama items. Each item is read-only apart from its like and collect counts
 * and its isLike and isCollect flags, which have setters so a list can update one row in place
 * after the user taps like or collect.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 全景列表 (list).
 */
public class VRListBean {

    /**
     * The element type is the nested class named bean. This field is public and is also returned
     * as is by getList.
     */
    public List<bean> list;

    public List<bean> getList() {
        return list;
    }

    public static class bean {

        private String id;
        private String title;
        private String frontCover;
        private String url;
        private int collectCount;
        private int likeCount;
        private int isCollect;
        private int isLike;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getUrl() {
            return url;
        }

        public int getCollectCount() {
            return collectCount;
        }

        /**
         * The two count setters pair with the flag setters below, so a toggle updates both the
         * flag and the number shown.
         */
        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }
    }
}

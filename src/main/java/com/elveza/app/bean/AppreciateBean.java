/*
 * Wraps the artwork list response. Each ListBean is one artwork. Only collectCount and isCollect
 * have setters, so a list screen can update a collect toggle in place without reloading.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 作品鉴赏列表 (/api/opusenjoy/v1/pcOrApp-getResourceList, list): artworks. sourceType 1 images,
 * 2 audio/video, 3 audio; isCollect 0 or 1.
 */
public class AppreciateBean {

    /**
     * null when the response has no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String frontCover;
        private int sourceType;
        private int collectCount;
        private int isCollect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getCollectCount() {
            return collectCount;
        }

        /**
         * Set together with isCollect after a collect toggle, so the shown count matches the new
         * state.
         */
        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }
    }
}

/*
 * Wraps a list of video entries; each entry holds names, cover, addresses, counters and int flags,
 * read through getters.
 */
package com.elveza.commonlib.bean;

import java.util.List;

/**
 * 点播视频列表（/api/livevod/v1/pcOrApp-getResourceListToFront 的 objects）. Callers read the list field
 * directly. One data is also a video's details (pcOrApp-getResourceToFront).
 */
public class VideoBean {
    public List<data> list;

    /**
     * Only the like and collect counts and the isLike and isCollect flags have setters, so these
     * are the only values that can change after the entry is built; everything else is read-only.
     */
    public static class data {
        private String id;
        private String name;
        private String frontCover;
        private String url;//视频地址（相对 IMG_URL）
        private int duration;
        private int viewCount;
        private int likeCount;
        private int collectCount;
        private int commentCount;
        /**
         * Kept as int flags like isAttention, whose comment marks 1 as the set state; nothing here
         * restricts the values.
         */
        private int isLike;
        private int isCollect;
        private String venueName;
        private String classificationName;
        private String publishDate;
        private String venueLogo;
        private String venuesId;
        private int isAttention;//1 已关注该场馆
        private String videoUrl;//详情的视频地址（相对 IMG_URL）

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * A setter lets a counter be adjusted in place on an entry that is already shown, without
         * rebuilding the list.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * isLike and isCollect can be flipped in place next to their counts; keeping a flag and
         * its count in step is up to the caller.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getClassificationName() {
            return classificationName;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getVenueLogo() {
            return venueLogo;
        }

        public String getVenuesId() {
            return venuesId;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}

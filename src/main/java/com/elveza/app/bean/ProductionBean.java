/*
 * Maps a list reply of art-exchange works: ProductionBean only wraps the list, and each ListBean
 * is one work with its author, cover, counts and the caller's flags. Fields are private and read
 * through getters, except likeCount, isLike and isAttention, whose setters let a loaded item be
 * updated in place. collectCount, commentCount and isCollect stay as delivered.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 作品列表 (/api/artswap/v1/pcOrApp-getResourceList, list): art-exchange works. sourceType 1
 * images, 2 video; the is* flags are 0 or 1.
 */
public class ProductionBean {

    /**
     * Null if never filled; getList hands out this same reference.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String frontCover;
        private int viewCount;
        private String userId;
        private String userName;
        private String headPic;
        private int sourceType;
        private String publishTime;
        private int likeCount;
        private int collectCount;
        private int commentCount;
        private int isLike;
        private int isCollect;
        private int isAttention;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public int getViewCount() {
            return viewCount;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * No checks here, and isLike is not kept in step with likeCount, so a like means changing
         * both, e.g. isLike 0 to 1 together with likeCount 4 to 5.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }
    }
}

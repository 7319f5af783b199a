/*
 * Post list response for the circle feed. Each DatasBean is both a post record and, through
 * MultiItemEntity, a row of CircleListAdapter; a forward nests its original as a
 * ForwardContentBean. Both url-list getters return a fresh empty list in place of null, so callers
 * can check size without a null test.
 */
package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表 (/api/circles/v1/pcOrApp-getCircleList). It is cached on disk, so every part is
 * Serializable.
 */
public class CircleBean implements Serializable {
    /**
     * null when the response has no datas.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One post. circleType 1 is an original post, any other value a forward whose original is
     * forwardContent; contentType 2 is a video. itemType is set by the list, not by the server.
     */
    public static class DatasBean implements MultiItemEntity, Serializable {
        /**
         * These match the addItemType calls in CircleListAdapter. itemType starts at 0, which
         * matches neither, so it must be set before the row is bound.
         */
        public static final int ITEM_CONTENT = 1;
        public static final int ITEM_IMAGE_ONE = 2;

        private String circleId;
        private String userId;
        private String publisherId;
        private String publisherNickName;
        private String icon;
        private String createTime;
        private int circleType;
        private String content;
        private int contentType;
        private List<String> imageOrVideoUrls;
        private String forwardedObjectId;
        private ForwardContentBean forwardContent;
        private int likeNo;
        private int commentNo;
        private int isLike;
        private int isAttention;
        /**
         * A plain field, so the itemType set by the list is serialized with the rest of the post.
         */
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getCircleId() {
            return circleId;
        }

        public String getUserId() {
            // A missing userId becomes "", so callers can call equals on it without a null check.
            return userId == null ? "" : userId;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public String getPublisherNickName() {
            return publisherNickName;
        }

        public String getIcon() {
            return icon;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCircleType() {
            return circleType;
        }

        public String getContent() {
            return content;
        }

        public int getContentType() {
            return contentType;
        }

        public List<String> getImageOrVideoUrls() {
            // When the field is null, each call makes a new empty list, so anything added to it is
            // lost.
            return imageOrVideoUrls == null ? new ArrayList<String>() : imageOrVideoUrls;
        }

        public String getForwardedObjectId() {
            return forwardedObjectId;
        }

        public ForwardContentBean getForwardContent() {
            return forwardContent;
        }

        public int getLikeNo() {
            return likeNo;
        }

        /**
         * The like, comment and follow setters let the feed update one post in place before
         * CircleListAdapter.notifyData refreshes its row.
         */
        public void setLikeNo(int likeNo) {
            this.likeNo = likeNo;
        }

        public int getCommentNo() {
            return commentNo;
        }

        public void setCommentNo(int commentNo) {
            this.commentNo = commentNo;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        /**
         * The forwarded original post.
         */
        public static class ForwardContentBean implements Serializable {
            /**
             * Mirrors the original post's own fields; CircleListAdapter reads this object for
             * every circleType other than 1.
             */
            private String forwardedObjectId;
            private String publisherNickName;
            private String content;
            private int contentType;
            private List<String> imageOrVideoUrls;

            public String getForwardedObjectId() {
                return forwardedObjectId;
            }

            public String getPublisherNickName() {
                return publisherNickName;
            }

            public String getContent() {
                return content;
            }

            public int getContentType() {
                return contentType;
            }

            public List<String> getImageOrVideoUrls() {
                // Same fallback as the outer getter: a fresh empty list on each call when the
                // field is null.
                return imageOrVideoUrls == null ? new ArrayList<String>() : imageOrVideoUrls;
            }
        }
    }
}

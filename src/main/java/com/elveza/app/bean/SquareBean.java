/*
 * Wraps the square's recent-activity list: each DatasBean is one action by a user, with the user's
 * name and icon, the object's title and cover, time strings, the action and object codes, and a
 * like count with the caller's like flag. No field has a setter, so entries are read-only through
 * this class.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 文化广场 (/api/circles/v1/app-get-culturalSquare): what users did lately. operationType is the
 * action (1 评论 … 9 申请), modelType the object type code.
 */
public class SquareBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String nickName;
        private String icon;
        private String title;
        private String cover;
        /**
         * createTime and strCreateTime are separate strings; this class does not derive one from
         * the other. startTime and endTime stay null when never filled.
         */
        private String createTime;
        private String strCreateTime;
        private String startTime;
        private String endTime;
        private int operationType;
        private int modelType;
        private int likeCount;
        private int isLike;

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getOperationType() {
            return operationType;
        }

        public int getModelType() {
            return modelType;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getIsLike() {
            return isLike;
        }
    }
}

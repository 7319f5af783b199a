/*
 * Holds one page of training courses. The list comes from the public datas field or its getter.
 * Each course is mostly read-only, but its collect flag and collect count have setters so a screen
 * can update one item in place after the user collects or uncollects it, without reloading the
 * list.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 培训课程列表 (datas).
 */
public class TrainingBean {

    /**
     * Public and returned as is by getDatas, so callers share the same list and it is null until
     * filled.
     */
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Serializable, so a single course can be passed to another screen as an extra.
     */
    public static class DatasBean implements Serializable {

        private String id;
        private String title;
        private String cover;
        private String address;
        private String type;
        private String teacherPhoto;
        /**
         * The start and end times and the sign-up deadline are kept as display strings; nothing
         * here parses or compares them.
         */
        private String strTrainStartTime;
        private String strTrainEndTime;
        private String signUpEndTime;
        /**
         * balance is a String, not a number, so any arithmetic on it needs the caller to parse it
         * first.
         */
        private String balance;
        private int status;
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

        public String getAddress() {
            return address;
        }

        public String getType() {
            return type;
        }

        public String getTeacherPhoto() {
            return teacherPhoto;
        }

        public String getStrTrainStartTime() {
            return strTrainStartTime;
        }

        public String getStrTrainEndTime() {
            return strTrainEndTime;
        }

        public String getSignUpEndTime() {
            return signUpEndTime;
        }

        public String getBalance() {
            return balance;
        }

        public int getStatus() {
            return status;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        /**
         * Lets the list change the shown count locally after a collect action, alongside
         * setIsCollect.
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

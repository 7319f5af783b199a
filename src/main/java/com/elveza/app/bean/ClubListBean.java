/*
 * Wraps one page of clubs as a public datas list; each club row is a read-only holder whose
 * getters return its fields unchanged.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 社团列表 (datas): leagues (list, most popular) and a league's programmes (getCulBrandByLeague).
 */
public class ClubListBean {

    /**
     * Public and without a getter, so callers read the field directly; it is null if never
     * assigned, and nothing here replaces that with an empty list.
     */
    public List<club> datas;

    public static class club {

        private String id;
        private String title;
        private String cover;
        private String address;
        private String venueName;
        private int collectionCount;
        private int likeCount;
        /**
         * Here the collect flag is named isCollect, while the detail bean calls it isCollection;
         * code moving a value between the two has to map the names by hand.
         */
        private int isCollect;
        private int isLike;
        private int recruitCount;
        private String recruitTime;
        /**
         * balance, duration and successCount are ints and read 0 when never assigned, so a zero
         * cannot be told apart from a missing value.
         */
        private int balance;
        private boolean recruit;
        private int duration;
        private int successCount;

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

        public String getVenueName() {
            return venueName;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getRecruitCount() {
            return recruitCount;
        }

        public String getRecruitTime() {
            return recruitTime;
        }

        public int getBalance() {
            return balance;
        }

        public boolean isRecruit() {
            return recruit;
        }

        public int getDuration() {
            return duration;
        }

        public int getSuccessCount() {
            return successCount;
        }
    }
}

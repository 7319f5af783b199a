/*
 * Holds one reply as plain data: the outer object carries the datas list, and each nearby entry
 * carries a venue's or item's text fields, coordinates, counters and flags. Nothing in these
 * classes assigns most fields, so they keep Java defaults (null, 0, 0.0) until reflection or
 * deserialization fills them. Only the collect count and flag have setters, so those two are the
 * values that can change on a loaded entry.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆/场地列表 (datas): nearby venues, and the venue's bookable items.
 */
public class NearbyBean implements Serializable {

    /**
     * Public as well as returned by getDatas, so both reach the same list; it is null if never
     * filled.
     */
    public List<nearby> datas;

    public List<nearby> getDatas() {
        return datas;
    }

    /**
     * Must be Serializable itself, or serializing a NearbyBean with a non-empty datas list fails
     * with NotSerializableException.
     */
    public static class nearby implements Serializable {

        private String id;
        private String title;
        private String name;
        private String cover;
        private String address;
        private String venueTypeName;
        private double distance;
        private double latitude;
        private double longitude;
        private float stars;
        private int collectionCount;
        private int isCollect;
        private int contain;
        private int votesCount;
        private int cultureNo;
        private int activityNo;
        private int siteNo;
        private String duration;
        private String startTime;
        private String endTime;
        private String equipments;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getAddress() {
            return address;
        }

        public String getVenueTypeName() {
            return venueTypeName;
        }

        public double getDistance() {
            return distance;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public float getStars() {
            return stars;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        /**
         * With setIsCollect, this is the only writable state of an entry; both setters just store
         * the value with no range check.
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

        public int getContain() {
            return contain;
        }

        public int getVotesCount() {
            return votesCount;
        }

        public int getCultureNo() {
            return cultureNo;
        }

        public int getActivityNo() {
            return activityNo;
        }

        public int getSiteNo() {
            return siteNo;
        }

        public String getDuration() {
            return duration;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEquipments() {
            return equipments;
        }
    }
}

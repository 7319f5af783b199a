/*
 * Holds the detail of one exhibition hall: contact and size text, location, cost, counts, the
 * viewer's flags, album paths and a list of scheduled events. The hall's own fields are read-only,
 * while each EventListBean has a setter for every field, so an event can be built by hand or
 * changed in place. Both the hall and its events implement Serializable, so the whole object,
 * events included, can be written in one piece.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 展厅详情 (/api/exhibitionealls/v1/pcOrApp-getExhibitionHallDetails). Passed on to the session picker, so Serializable.
 */
public class GalleryDeatilsBean implements Serializable {

    private String id;
    private String title;
    private String address;
    private String tel;
    private String venueId;
    private String venueName;
    private String introduction;
    private String area;
    /**
     * area and contain are Strings, not numbers, so a caller that needs arithmetic on them has to
     * parse them first.
     */
    private String contain;
    private String principal;
    /**
     * Primitive coordinates default to 0.0, so a hall without a position cannot be told apart from
     * one at zero.
     */
    private double dimension;
    private double longitude;
    /**
     * cost is an int returned as is; nothing here formats it or gives it a unit.
     */
    private int cost;
    private int likeCount;
    private int collectionCount;
    private int commentCount;
    private int isLike;
    private int isCollection;
    private int isAttention;
    private List<String> albums;
    /**
     * The events list is part of the serialized form, which is why EventListBean implements
     * Serializable too.
     */
    private List<EventListBean> eventList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getArea() {
        return area;
    }

    public String getContain() {
        return contain;
    }

    public String getPrincipal() {
        return principal;
    }

    public double getDimension() {
        return dimension;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCost() {
        return cost;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public List<EventListBean> getEventList() {
        return eventList;
    }

    public static class EventListBean implements Serializable {

        /**
         * Unlike the hall fields above, every event field has a public setter, so code can build
         * an event by hand or change one after it is loaded; state is an int code whose values are
         * not defined here.
         */
        private String objectId;
        private String week;
        private String event;
        /**
         * startTime and endTime are Strings, and nothing here checks that the start comes before
         * the end, so a caller that needs that order checks it itself.
         */
        private String startTime;
        private String endTime;
        private String userId;
        private String userName;
        private int state;

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}

/*
 * Holds one site's details as read-only data: contact and venue text, a validity window, position,
 * capacity, cost, ratings and counts, the caller's like, collect and attention flags, a photo
 * album, and two schedule lists. eventList holds booked events with the booking user and a state,
 * while timeSlots holds bare start and end pairs. No field has a setter, so once built the object
 * does not change through this class.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场地详情 (/api/reserve/v1/pcOrApp-GetSiteDetails). Passed on to the session picker, so Serializable.
 */
public class SiteDetailsBean implements Serializable {

    private String id;
    private String title;
    private String address;
    private String tel;
    private String venueId;
    private String venueName;
    private String introduction;
    private String equipments;
    private String area;
    private String principal;
    private String validStartTime;
    private String validEndTime;
    /**
     * Both doubles default to 0.0 when not filled, so a zero here can mean the value was never
     * sent.
     */
    private double dimension;
    private double longitude;
    /**
     * Capacity, cost and the counts are plain ints, and isLike, isCollection and isAttention are
     * int flags rather than booleans.
     */
    private int contain;
    private int cost;
    private float stars;
    private int likeCount;
    private int collectionCount;
    private int commentCount;
    private int evaluationCount;
    private int isLike;
    private int isCollection;
    private int isAttention;
    /**
     * Each list is null if never filled; the getters return these same references, so changing a
     * returned list changes this bean.
     */
    private List<String> albums;
    private List<EventListBean> eventList;
    private List<EventListBean2> timeSlots;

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

    public String getEquipments() {
        return equipments;
    }

    public String getArea() {
        return area;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public double getDimension() {
        return dimension;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getContain() {
        return contain;
    }

    public int getCost() {
        return cost;
    }

    public float getStars() {
        return stars;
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

    public int getEvaluationCount() {
        return evaluationCount;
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

    public List<EventListBean2> getTimeSlots() {
        return timeSlots;
    }

    /**
     * Serializable like its outer class, because serializing the outer bean writes every element
     * of eventList. Week and times are kept as strings, with no parsing here.
     */
    public static class EventListBean implements Serializable {

        private String objectId;
        private String week;
        private String event;
        private String startTime;
        private String endTime;
        private String userId;
        private String userName;
        private int state;

        public String getObjectId() {
            return objectId;
        }

        public String getWeek() {
            return week;
        }

        public String getEvent() {
            return event;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Only a start and end string, with no state or user, unlike EventListBean.
     */
    public static class EventListBean2 implements Serializable {

        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

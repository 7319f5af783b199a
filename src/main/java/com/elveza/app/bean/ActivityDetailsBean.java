/*
 * Holds an activity's detail fields as they arrive in the response. With no setters or
 * constructor, the fields are only filled when the response is deserialized, and the object is
 * read-only afterwards.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 活动详情 (/api/activities/v1/pcOrApp-getActivityInfo).
 */
public class ActivityDetailsBean {

    private String title;
    private String cover;
    private String address;
    private String tel;
    private String venueId;
    private String venueName;
    private String introduction;
    private String principals;
    /**
     * Start and end times arrive already formatted as text.
     */
    private String strStartTime;
    private String strEndTime;
    /**
     * viewingCount is a String, unlike the other counts, which are ints.
     */
    private String viewingCount;
    /**
     * dimension sits beside longitude as a double; both stay 0.0 when the response lacks them.
     */
    private double dimension;
    private double longitude;
    private int likeCount;
    private int collectionCount;
    private int commentCount;
    /**
     * The three is-flags are ints that default to 0 when absent.
     */
    private int isLike;
    private int isCollection;
    private int isAttention;
    /**
     * albums stays null when the response has no album list.
     */
    private List<String> albums;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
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

    public String getPrincipals() {
        return principals;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public String getViewingCount() {
        return viewingCount;
    }

    public double getDimension() {
        return dimension;
    }

    public double getLongitude() {
        return longitude;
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
}

/*
 * Carries the full detail of one course: contact and schedule text, location, price, rating, the
 * viewer's like, collect and attention flags, its album paths and its teachers. Every field is
 * private with only a getter, so nothing in this class changes the data once it is filled. The
 * teachers are nested TeachersBean objects that are themselves Serializable, which keeps the whole
 * object writable in one piece.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情 (/api/courses/v1/pcOrApp-getCourseDetails). Passed to the sign-up screen, so Serializable.
 */
public class CourseDetailsBean implements Serializable {

    private String id;
    private String title;
    private String cover;
    private String address;
    private String tel;
    private String contact;
    private String venueId;
    private String venueName;
    private String introduction;
    private String requirements;
    private String classTime;
    private String classHour;
    private String planPeriod;
    /**
     * minimal and maximum are Strings rather than numbers, so a caller comparing them or doing
     * arithmetic has to parse them first and handle a null or non-numeric value.
     */
    private String minimal;
    private String maximum;
    /**
     * Each time here comes in two separate fields, a plain one and a str-prefixed one; nothing in
     * this class derives one from the other, so they can disagree if they arrive with different
     * values.
     */
    private String signUpEndTime;
    private String strSignUpEndTime;
    private String strTrainStartTime;
    private String strTrainEndTime;
    private String trainEndTime;
    private String albumCount;
    /**
     * dimension and longitude are primitive doubles, so a course with no position reads as 0.0,
     * 0.0 rather than null, and callers cannot tell a missing value from a real zero.
     */
    private double dimension;
    private double longitude;
    /**
     * cost and balance are ints and stars is a float; like the other primitives, they read 0 when
     * never assigned.
     */
    private int cost;
    private int balance;
    private float stars;
    private int likeCount;
    private int collectionCount;
    private int commentCount;
    private int evaluationCount;
    private int isLike;
    private int isCollection;
    private int isAttention;
    private List<String> albums;
    private List<TeachersBean> teachers;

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

    public String getTel() {
        return tel;
    }

    public String getContact() {
        return contact;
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

    public String getRequirements() {
        return requirements;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getClassHour() {
        return classHour;
    }

    public String getPlanPeriod() {
        return planPeriod;
    }

    public String getMinimal() {
        return minimal;
    }

    public String getMaximum() {
        return maximum;
    }

    public String getSignUpEndTime() {
        return signUpEndTime;
    }

    public String getStrSignUpEndTime() {
        return strSignUpEndTime;
    }

    public String getStrTrainStartTime() {
        return strTrainStartTime;
    }

    public String getStrTrainEndTime() {
        return strTrainEndTime;
    }

    public String getTrainEndTime() {
        return trainEndTime;
    }

    public String getAlbumCount() {
        return albumCount;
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

    public int getBalance() {
        return balance;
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

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    /**
     * Must stay Serializable: the teachers list is part of the outer object's serialized form, and
     * one non-serializable element fails the whole write.
     */
    public static class TeachersBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

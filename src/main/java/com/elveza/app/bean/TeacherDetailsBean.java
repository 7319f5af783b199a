/*
 * Holds one teacher's full profile: identity and contact text, education and profession, sex as an
 * int code, rating, like, collect and comment counts, and the caller's like and collect flags.
 * Every field is read-only through getters, so updating a flag or count needs a new object or code
 * outside this class.
 */
package com.elveza.app.bean;

import java.io.Serializable;

/**
 * 老师详情 (/api/teachers/v1/pcOrApp-getTeacherDetails). Handed to the teacher's tabs, so Serializable.
 */
public class TeacherDetailsBean implements Serializable {

    private String id;
    private String name;
    private String photo;
    private String cover;
    private String type;
    private String tel;
    private String introduction;
    private String education;
    private String graduatedSchool;
    private String profession;
    /**
     * An int code whose values this class does not define; 0 is also what an unfilled field reads
     * as.
     */
    private int sex;
    /**
     * A float, so half ratings such as 4.5 fit.
     */
    private float stars;
    private int likeCount;
    private int collectionCount;
    private int commentCount;
    private int isLike;
    private int isCollection;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCover() {
        return cover;
    }

    public String getType() {
        return type;
    }

    public String getTel() {
        return tel;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getEducation() {
        return education;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public String getProfession() {
        return profession;
    }

    public int getSex() {
        return sex;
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

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollection() {
        return isCollection;
    }
}

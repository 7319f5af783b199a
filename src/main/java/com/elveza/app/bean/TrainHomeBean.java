/*
 * Holds the training home page in three independent lists: enrolment notices (id and title),
 * teachers (id, name, photo, type, stars) and hot courses (cover, type, balance, sign-up end,
 * cost, stars and collect flag). Every nested class is Serializable too, since writing the outer
 * object serializes each list element.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 培训首页 (/api/courses/v1/pcOrApp-getTrainIndex): enrolment notices, teachers and hot courses.
 * Serializable, since the reply is cached on disk under "train".
 */
public class TrainHomeBean implements Serializable {

    /**
     * Each list is null if never filled, and the getters return these same lists. With no
     * serialVersionUID, Java serialization derives one from the class shape, so adding or removing
     * a field can stop an older serialized copy from reading back.
     */
    private List<RecruitStudentsInfosBean> recruitStudentsInfos;
    private List<TeachersBean> teachers;
    private List<CoursesBean> courses;

    public List<RecruitStudentsInfosBean> getRecruitStudentsInfos() {
        return recruitStudentsInfos;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * 招生信息
     */
    public static class RecruitStudentsInfosBean implements Serializable {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 老师
     */
    public static class TeachersBean implements Serializable {

        private String id;
        private String name;
        private String photo;
        private String type;
        private int stars;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getType() {
            return type;
        }

        public int getStars() {
            return stars;
        }
    }

    /**
     * 热门课程
     */
    public static class CoursesBean implements Serializable {

        private String id;
        private String title;
        private String cover;
        private String type;
        /**
         * balance and signUpEndTime are strings, kept without parsing.
         */
        private String balance;
        private String signUpEndTime;
        private int cost;
        private int stars;
        /**
         * The only field in this file with a setter, so it is the one value that can change on a
         * loaded course.
         */
        private int isCollection;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getType() {
            return type;
        }

        public String getBalance() {
            return balance;
        }

        public String getSignUpEndTime() {
            return signUpEndTime;
        }

        public int getCost() {
            return cost;
        }

        public int getStars() {
            return stars;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }
    }
}

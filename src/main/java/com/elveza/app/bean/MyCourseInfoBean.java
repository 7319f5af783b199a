/*
 * Holds the details of a single course sign-up: identifiers, course and venue text, training
 * period strings, coordinates, the enrolled students and the course teachers. Every field is
 * private with only a getter, so the object is read-only once filled. The teachers reuse
 * MyCourseBean's Parcelable TeachersBean, so a change to that type also changes what this bean
 * parses.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 我的课程报名详情 (/api/SignupInfos/v1/pcOrApp-getSignupInfoDetails).
 */
public class MyCourseInfoBean {

    private String id;
    private String courseId;
    private String title;
    private String cover;
    private String ordernNum;
    private String address;
    private String venue;
    private String venueAddress;
    private String venueTel;
    private String approvalComments;
    private String planPeriod;
    private String strCreateTime;
    private String strTrainStartTime;
    private String strTrainEndTime;
    /**
     * Only the plain end time is kept here, beside the str-prefixed start and end strings; there
     * is no plain start time.
     */
    private String trainEndTime;
    /**
     * latitude and longitude are doubles that read 0.0 when absent, which still parses as a valid
     * coordinate pair.
     */
    private double latitude;
    private double longitude;
    /**
     * Null when the response has no students; each StudentInfosBean describes one enrolled person.
     */
    private List<StudentInfosBean> studentInfos;
    private List<MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean> teachers;

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getOrdernNum() {
        return ordernNum;
    }

    public String getAddress() {
        return address;
    }

    public String getVenue() {
        return venue;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public String getVenueTel() {
        return venueTel;
    }

    public String getApprovalComments() {
        return approvalComments;
    }

    public String getPlanPeriod() {
        return planPeriod;
    }

    public String getStrCreateTime() {
        return strCreateTime;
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

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<StudentInfosBean> getStudentInfos() {
        return studentInfos;
    }

    public List<MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean> getTeachers() {
        return teachers;
    }

    public static class StudentInfosBean {

        private String name;
        private String tel;
        private String address;
        /**
         * idCardNo and the front and back image URLs are plain strings with getters only.
         */
        private String idCardNo;
        private String idCardFrontUrl;
        private String idCardBackUrl;
        private String photo;
        private String profession;
        private String remarks;
        private String strBirthday;
        /**
         * An int whose values are not defined here; it reads 0 when absent.
         */
        private int sex;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getIdCardFrontUrl() {
            return idCardFrontUrl;
        }

        public String getIdCardBackUrl() {
            return idCardBackUrl;
        }

        public String getPhoto() {
            return photo;
        }

        public String getProfession() {
            return profession;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getStrBirthday() {
            return strBirthday;
        }

        public int getSex() {
            return sex;
        }
    }
}

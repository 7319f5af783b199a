/*
 * Holds the student details entered for a training sign-up. The outer class has no members of its
 * own and only groups the nested bean, which carries plain getters and setters for each field.
 */
package com.elveza.app.bean;

import java.io.Serializable;

/**
 * 培训报名 (/api/SignupInfos/v1/...): the student details entered on the sign-up screen.
 */
public class TrainingApplyBean {


    /**
     * Serializable, so one student's details can travel as a single object in an Intent or Bundle
     * extra.
     */
    public static class StudentInfosBean implements Serializable {

        private String name;
        private String tel;
        private String address;
        private String idCardNo;
        /**
         * Kept as a String exactly as the caller sets it; no date parsing or format check happens
         * here.
         */
        private String birthday;
        /**
         * A String reference to the photo, stored as given.
         */
        private String photo;
        private String remarks;
        /**
         * An int code rather than text; zero is the default when it is never set.
         */
        private int sex;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}

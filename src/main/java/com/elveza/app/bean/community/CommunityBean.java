/*
 * Holds a time string and a list of CreateCulture entries, each describing one published item with
 * a title, publisher name, release time, digest, cover and an integer type. Every String getter
 * turns null into an empty string, and the list getter turns null into a new empty list, so
 * callers can read any field without null checks.
 */
package com.elveza.app.bean.community;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityBean implements Serializable {
    private String                time;
    private List<CreateCulture>   createCultureList;

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * With no list set, each call returns a fresh ArrayList, so items added to it are not kept;
     * call setCreateCultureList to store a list.
     */
    public List<CreateCulture> getCreateCultureList() {
        return createCultureList == null ? new ArrayList<CreateCulture>() : createCultureList;
    }

    public void setCreateCultureList(List<CreateCulture> createCultureList) {
        this.createCultureList = createCultureList;
    }

    /**
     * This is an inner (non-static) class, so each instance is tied to an enclosing CommunityBean
     * instance; its getters follow the same null-to-empty rule as the outer class.
     */
    public class CreateCulture implements Serializable {
        private String                id;
        private String                title;
        private String                releaseTime;
        private String                releaseName;
        private String                digest; //创文动态摘要
        private String                cover;
        private String                time;
        /**
         * Primitive, so it reads 0 when never set.
         */
        private int                   createType;


        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReleaseTime() {
            return releaseTime == null ? "" : releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getReleaseName() {
            return releaseName == null ? "" : releaseName;
        }

        public void setReleaseName(String releaseName) {
            this.releaseName = releaseName;
        }

        public String getDigest() {
            return digest == null ? "" : digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTime() {
            return time == null ? "" : time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getCreateType() {
            return createType;
        }

        public void setCreateType(int createType) {
            this.createType = createType;
        }
    }
}

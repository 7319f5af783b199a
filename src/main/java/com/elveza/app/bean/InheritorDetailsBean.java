/*
 * Holds one inheritor's name, cover, category, level and introduction, together with his or her
 * projects. Only the nested ProjectBean implements Parcelable. Its constructor reads six strings
 * from a Parcel in the same order that writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild projects, so a project list can travel in a Parcel while the outer object
 * cannot.
 */
package com.elveza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 非遗传承人详情: the inheritor and the heritage projects he or she carries on (handed to the project
 * tab as Parcelables).
 */
public class InheritorDetailsBean {

    private String inheritorName;
    private String frontCover;
    private String categoryName;
    private String level;
    private String introduction;
    private List<ProjectBean> project;

    public String getInheritorName() {
        return inheritorName;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLevel() {
        return level;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<ProjectBean> getProject() {
        return project;
    }

    public static class ProjectBean implements Parcelable {

        private String id;
        private String name;
        private String frontCover;
        private String level;
        private String city;
        private String categoryName;

        /**
         * The read order must match writeToParcel exactly: id, name, frontCover, level, city,
         * categoryName. Because all six are Strings, swapping two lines on either side puts values
         * in the wrong fields without any error.
         */
        protected ProjectBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            frontCover = in.readString();
            level = in.readString();
            city = in.readString();
            categoryName = in.readString();
        }

        /**
         * Android finds this through a public static final field named CREATOR; newArray returns
         * an array of the requested size with every slot null, for the platform to fill.
         */
        public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {
            @Override
            public ProjectBean createFromParcel(Parcel in) {
                return new ProjectBean(in);
            }

            @Override
            public ProjectBean[] newArray(int size) {
                return new ProjectBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getLevel() {
            return level;
        }

        public String getCity() {
            return city;
        }

        public String getCategoryName() {
            return categoryName;
        }

        /**
         * Returning 0 declares that the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(frontCover);
            dest.writeString(level);
            dest.writeString(city);
            dest.writeString(categoryName);
        }
    }
}

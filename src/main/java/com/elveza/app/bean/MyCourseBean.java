/*
 * Holds the parsed course sign-ups. datas has one DatasBean per day, each with its strCreateTime
 * label and TrainSignupInfoBean entries. Each entry is a multi-type list item that sits under a
 * MyCourseTimeBean date header. TeachersBean implements Android's Parcelable so teacher lists can
 * go into Intents or Bundles. MyCourseInfoBean uses the same type for its teachers, so any change
 * to TeachersBean affects both beans.
 */
package com.elveza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 我的课程 (/api/SignupInfos/v1/app-getSignupInfoPageListByUser): sign-ups grouped by creation day.
 */
public class MyCourseBean {

    /**
     * Public and also returned by getDatas, so callers can read or replace it either way.
     */
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String strCreateTime;
        private List<TrainSignupInfoBean> trainSignupInfo;

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public List<TrainSignupInfoBean> getTrainSignupInfo() {
            return trainSignupInfo;
        }

        public static class TrainSignupInfoBean implements MultiItemEntity {

            private String id;
            private String courseId;
            private String title;
            private String address;
            private String ordernNum;
            /**
             * The str-prefixed and the plain start and end times are separate strings; nothing
             * here derives one from the other.
             */
            private String strTrainStartTime;
            private String strTrainEndTime;
            /**
             * useState and state are separate ints with no setters, and each reads 0 when absent.
             */
            private int useState;
            private int state;
            private String trainStartTime;
            private String trainEndTime;
            private List<TeachersBean> teachers;

            public String getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            public String getTrainStartTime() {
                return trainStartTime;
            }

            public String getTrainEndTime() {
                return trainEndTime;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getOrdernNum() {
                return ordernNum;
            }

            public String getStrTrainStartTime() {
                return strTrainStartTime;
            }

            public String getStrTrainEndTime() {
                return strTrainEndTime;
            }

            public int getUseState() {
                return useState;
            }

            public List<TeachersBean> getTeachers() {
                return teachers;
            }

            /**
             * The literal 102 must equal MyCourseAdapter.ITEM_LIST and differ from the 101 that
             * MyCourseTimeBean returns. If the adapter constant changes and this line does not,
             * entries get the wrong layout.
             */
            @Override
            public int getItemType() {
                // MyCourseAdapter.ITEM_LIST
                return 102;
            }

            public static class TeachersBean implements Parcelable {

                private String id;
                private String name;
                private String photo;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPhoto() {
                    return photo;
                }

                /**
                 * Rebuilds a teacher by reading id, name and photo in the same order writeToParcel
                 * writes them. Reordering one side without the other swaps the values.
                 */
                public static final Creator<TeachersBean> CREATOR = new Creator<TeachersBean>() {
                    @Override
                    public TeachersBean createFromParcel(Parcel in) {
                        TeachersBean bean = new TeachersBean();
                        bean.id = in.readString();
                        bean.name = in.readString();
                        bean.photo = in.readString();
                        return bean;
                    }

                    @Override
                    public TeachersBean[] newArray(int size) {
                        // Returns an array of nulls of the requested size, as the Parcelable
                        // contract expects.
                        return new TeachersBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    // Returns 0 because the object holds no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The write order id, name, photo is the format createFromParcel reads. A new
                    // field must be added at the same position in both methods.
                    dest.writeString(id);
                    dest.writeString(name);
                    dest.writeString(photo);
                }
            }
        }
    }
}

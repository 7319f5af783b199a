/*
 * Wraps a page of teachers: each DatasBean holds a teacher's id, name, photo, type, count and
 * stars, plus a nested list of CoursesBean with each course's id, title and cover. Nothing is
 * writable through this class.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 老师列表 (datas), each with the courses the teacher gives.
 */
public class TeacherBean {

    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String id;
        private String name;
        private String photo;
        private String type;
        /**
         * count is a String and stars an int here, whereas TeacherDetailsBean keeps stars as a
         * float.
         */
        private String count;
        private int stars;
        private List<CoursesBean> courses;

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

        public String getCount() {
            return count;
        }

        public int getStars() {
            return stars;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public static class CoursesBean {

            private String id;
            private String title;
            private String cover;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}

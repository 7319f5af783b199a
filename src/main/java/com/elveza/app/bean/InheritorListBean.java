/*
 * Holds a list of inheritors, each with name, category, level, introduction, cover and a list of
 * projects. Its ProjectBean keeps only a name, unlike the richer, Parcelable project in the detail
 * bean, so the two project types cannot stand in for each other.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 非遗传承人列表 (/api/intangibleculturalheritage/v1/pcOrApp-getInheritorList, list): inheritors
 * with their category, level and the projects they carry on.
 */
public class InheritorListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String inheritorName;
        private String categoryName;
        private String level;
        private String introduction;
        private String frontCover;
        /**
         * This list is null if never assigned, so code that shows project names has to handle null
         * as well as an empty list.
         */
        private List<ProjectBean> project;

        public String getId() {
            return id;
        }

        public String getInheritorName() {
            return inheritorName;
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

        public String getFrontCover() {
            return frontCover;
        }

        public List<ProjectBean> getProject() {
            return project;
        }

        public static class ProjectBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

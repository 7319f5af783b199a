/*
 * Wraps a heritage project list reply: the outer class holds the list, and each ListBean is one
 * project with its name, category, level and cover; every field is read-only and stays null until
 * filled from outside.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 非遗项目列表 (/api/intangibleculturalheritage/v1/pcOrApp-getProjectList, list).
 */
public class ProjectListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String projectName;
        private String categoryName;
        private String level;
        private String frontCover;

        public String getId() {
            return id;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getLevel() {
            return level;
        }

        public String getFrontCover() {
            return frontCover;
        }
    }
}

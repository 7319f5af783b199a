/*
 * Holds the two category lists as plain fields behind getters and setters; both lists are null
 * until set, and the same entry type serves both sides.
 */
package com.elveza.commonlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类设置：我的分类（selectedList）和其他分类（nonSelectedList）。Serializable, so it travels as an
 * Intent extra.
 */
public class CategoryBean implements Serializable {
    private List<SelectedListBean> selectedList;
    private List<SelectedListBean> nonSelectedList;

    public List<SelectedListBean> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<SelectedListBean> selectedList) {
        this.selectedList = selectedList;
    }

    public List<SelectedListBean> getNonSelectedList() {
        return nonSelectedList;
    }

    public void setNonSelectedList(List<SelectedListBean> nonSelectedList) {
        this.nonSelectedList = nonSelectedList;
    }

    /**
     * Entry in either list; it has to be Serializable as well, or serializing the outer bean would
     * fail on the list contents.
     */
    public static class SelectedListBean implements Serializable {
        private String id;
        private String displayName;//分类名称
        private String nodeValue;//分类值

        public SelectedListBean() {
        }

        /**
         * Fills all three fields at once; the no-argument constructor leaves them null.
         */
        public SelectedListBean(String id, String displayName, String nodeValue) {
            this.id = id;
            this.displayName = displayName;
            this.nodeValue = nodeValue;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}

/*
 * Holds a serializable list of category entries. Each entry carries an id, a node name, a node
 * value, a display name and an integer sort index. The list getter and every string getter return
 * an empty value in place of null, so callers can iterate and read without null checks.
 */
package com.qcloud.live.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrailerCategoryBean implements Serializable {
    private List<TrailerCategoryChildBean> list;

    public List<TrailerCategoryChildBean> getList() {
        // When no list was set, each call returns a new empty ArrayList, so items added to that
        // result are not stored in the bean; only setList stores a list.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public void setList(List<TrailerCategoryChildBean> list) {
        this.list = list;
    }

    public static class TrailerCategoryChildBean implements Serializable {
        private String id;// id
        private String nodeName;// 分类名称
        private String nodeValue;// 分类值
        private String displayName;//分类名称
        private int nodeIndex;//排序

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNodeName() {
            return nodeName == null ? "" : nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getNodeValue() {
            return nodeValue == null ? "" : nodeValue;
        }

        public void setNodeValue(String nodeValue) {
            this.nodeValue = nodeValue;
        }

        public String getDisplayName() {
            return displayName == null ? "" : displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getNodeIndex() {
            return nodeIndex;
        }

        public void setNodeIndex(int nodeIndex) {
            this.nodeIndex = nodeIndex;
        }
    }
}

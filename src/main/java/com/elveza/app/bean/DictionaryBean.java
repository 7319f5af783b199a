/*
 * Holds the children of one dictionary node as a list of pairs, each a display name with its node
 * value, read through getters only.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 数据字典的子节点 (list): display name and value of each.
 */
public class DictionaryBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String displayName;
        private String nodeValue;

        public String getDisplayName() {
            return displayName;
        }

        public String getNodeValue() {
            return nodeValue;
        }
    }
}

/*
 * Wraps a list of venue type entries, where each TypeBean carries an id, node name, node value,
 * display name and integer index. The list getter returns a new empty list when none is set, and
 * every String getter in TypeBean returns an empty string for null.
 */
package com.elveza.app.bean.venue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VenueTypeBean implements Serializable {


    private List<TypeBean> list;

    /**
     * A missing list yields a fresh ArrayList on each call, so changes to that returned list are
     * not stored here.
     */
    public List<TypeBean> getList() {
        return list == null ? new ArrayList<VenueTypeBean.TypeBean>() : list;
    }

    public void setList(List<TypeBean> list) {
        this.list = list;
    }

    /**
     * This is an inner (non-static) class, so creating one needs an enclosing VenueTypeBean
     * instance.
     */
    public class TypeBean implements Serializable {
        private String id;
        private String nodeName;
        private String nodeValue;
        private String displayName;
        private int nodeIndex;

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

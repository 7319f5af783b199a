/*
 * Describes one information category node with a display name, id, index, node name and node
 * value, matching the sample record. String getters substitute an empty string for null.
 */
package com.elveza.app.bean.infomation;

import java.io.Serializable;

public class InfomationTypeBean implements Serializable {


    /**
     * nodeIndex : 3
     * nodeValue : qitaxiangguanxinwen
     * id : 03
     * nodeName : SP_QTXGXW
     * displayName : 其它相关新闻
     */
    private String displayName;
    private String id;
    /**
     * Reads 0 when absent; the sample record places this category at index 3.
     */
    private int nodeIndex;
    private String nodeName;
    private String nodeValue;


    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The id is kept as text, so a leading zero, as in the sample's "03", is preserved.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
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
}

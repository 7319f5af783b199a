/*
 * Describes one community category entry: an id, a node name, a node value, a display name and an
 * integer index, as in the sample record below. String getters return an empty string in place of
 * null.
 */
package com.elveza.app.bean.community;

import java.io.Serializable;

public class CommunityType implements Serializable{

    /**
     * id : 06
     * nodeName : SP_QTH
     * nodeValue : 2
     * displayName : 其它服务
     * nodeIndex : 6
     */

    private String id;
    private String nodeName;
    private String nodeValue;
    private String displayName;
    /**
     * Primitive, so it reads 0 when unset, while the String fields read back as empty strings.
     */
    private int nodeIndex;

    public String getId() {
        return id == null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeName() {
        return nodeName == null?"":nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeValue() {
        return nodeValue == null?"":nodeValue;
    }

    public void setNodeValue(String nodeValue) {
        this.nodeValue = nodeValue;
    }

    public String getDisplayName() {
        return displayName == null?"":displayName;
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

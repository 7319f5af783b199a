package com.elveza.commonlib.bean;

/**
 * 数据字典节点 (/api/dictionaries/v1/pcOrAdminOrApp-getChildrenOnCategory, an array of these): the
 * shown name and the node's value (e.g. the points a task earns).
 */
public class DictionaryBean {

    private String displayName;
    private String nodeValue;

    public String getDisplayName() {
        return displayName;
    }

    public String getNodeValue() {
        return nodeValue;
    }
}

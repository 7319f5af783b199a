package com.elveza.app.bean;

/**
 * 作品鉴赏分类 (/api/opusenjoy/v1/pcOrApp-getCategory): one tab of VirtuosityListActivity; an empty
 * id is the recommended tab.
 */
public class VirtuosityCategoryBean {
    public String id;
    public String displayName;
}

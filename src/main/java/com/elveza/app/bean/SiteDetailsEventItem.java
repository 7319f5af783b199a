package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the site's weekly table: TYPE_HEAD is the header row (no content), TYPE_CONTENT a day.
 */
public class SiteDetailsEventItem implements MultiItemEntity {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CONTENT = 1;

    private int itemType;
    private SiteDetailsEventContentBean content;

    public SiteDetailsEventItem(int itemType, SiteDetailsEventContentBean content) {
        this.itemType = itemType;
        this.content = content;
    }

    public static SiteDetailsEventItem wrapperContentItem(SiteDetailsEventContentBean content) {
        return new SiteDetailsEventItem(TYPE_CONTENT, content);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SiteDetailsEventContentBean getContent() {
        return content;
    }
}

package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.adapter.MyGalleryAdapter;

/**
 * Date header of the my-halls list; its sub items are that day's exhibition hall reservations.
 */
public class MyGalleryTimeBean extends AbstractExpandableItem<MyGalleryBean.DatasBean.ReservatInfoBean> implements MultiItemEntity {

    public String time;

    @Override
    public int getItemType() {
        return MyGalleryAdapter.ITEM_DATE;
    }
}

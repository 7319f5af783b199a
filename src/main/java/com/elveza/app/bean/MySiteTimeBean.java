package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.adapter.MySiteAdapter;

/**
 * Date header of the my-sites list; its sub items are that day's site reservations.
 */
public class MySiteTimeBean extends AbstractExpandableItem<MySiteBean.DatasBean.ReservatInfoBean> implements MultiItemEntity {

    public String time;

    @Override
    public int getItemType() {
        return MySiteAdapter.ITEM_DATE;
    }
}

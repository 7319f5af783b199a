package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.adapter.MyCultureAdapter;

/**
 * Date header of the my-culture-distribution list; its sub items are that day's orders.
 */
public class MyCultureTimeBean extends AbstractExpandableItem<MyCultureBean.DatasBean.CultureDistributeInfoBean> implements MultiItemEntity {

    public String time;

    @Override
    public int getItemType() {
        return MyCultureAdapter.ITEM_DATE;
    }
}

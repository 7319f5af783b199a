package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.adapter.MyActivityAdapter;

/**
 * Date header of the my-activities list; its sub items are that day's reservations.
 */
public class MyActivityTimeBean extends AbstractExpandableItem<MyActivityBean.DatasBean.ReservatInfoBean> implements MultiItemEntity {

    public String time;

    @Override
    public int getItemType() {
        return MyActivityAdapter.ITEM_DATE;
    }
}

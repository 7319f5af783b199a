package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Date header of the my-courses list; its sub items are that day's sign-ups.
 */
public class MyCourseTimeBean extends AbstractExpandableItem<MyCourseBean.DatasBean.TrainSignupInfoBean> implements MultiItemEntity {

    public String time;

    @Override
    public int getItemType() {
        // MyCourseAdapter.ITEM_DATE
        return 101;
    }
}

package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.adapter.MyCollectAdapter;

/**
 * Date header of the my-collections list; its sub items are that day's collections. isChecked marks
 * the whole day for deletion in manage mode.
 */
public class MyCollectTimeBean extends AbstractExpandableItem<MyCollectBean.DatasBean.MyCollectionInfoBean> implements MultiItemEntity {

    public String time;
    public boolean isChecked;

    @Override
    public int getItemType() {
        return MyCollectAdapter.TYPE_LEVEL_0;
    }
}

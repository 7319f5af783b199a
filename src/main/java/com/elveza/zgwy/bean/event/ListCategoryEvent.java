/*
 * Bus event, tag 5, carrying a list of chosen category entries; AddChannelActivity stores its own
 * list here, not a copy, before posting.
 */
package com.elveza.zgwy.bean.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.elveza.zgwy.bean.CategoryBean;

import java.util.List;

public class ListCategoryEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 5;
    }

    private List<CategoryBean.SelectedListBean> data;

    public List<CategoryBean.SelectedListBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean.SelectedListBean> data) {
        this.data = data;
    }
}

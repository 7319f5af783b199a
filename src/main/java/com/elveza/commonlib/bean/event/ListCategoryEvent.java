/*
 * Carries a list of selected category entries over the IBus event bus under tag 5; the list is
 * stored and returned as the same reference.
 */
package com.elveza.commonlib.bean.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.elveza.commonlib.bean.CategoryBean;

import java.util.List;

public class ListCategoryEvent implements IBus.IEvent {

    private List<CategoryBean.SelectedListBean> data;

    public List<CategoryBean.SelectedListBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean.SelectedListBean> data) {
        this.data = data;
    }

    @Override
    public int getTag() {
        return 5;
    }
}

package com.elveza.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.bean.PublishImageBean;

import java.util.List;

public class PublishImageAdapter extends BaseQuickAdapter<PublishImageBean, BaseViewHolder> {

    private int maxSelectNum;
    private boolean isShowAdd;

    public PublishImageAdapter(int layoutResId, @Nullable List<PublishImageBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, final PublishImageBean item) {

    }


    public void maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * The add slot shows only while the list is shorter than maxSelectNum. For example, a limit of
     * 9 with 9 items hides it. A null list leaves the flag unchanged.
     */
    public void notifyData(List<PublishImageBean> data) {

        if (data != null) {
            if (data.size() < maxSelectNum) {
                isShowAdd = true;
            } else {
                isShowAdd = false;
            }
        }

    }

}

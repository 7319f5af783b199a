/*
 * Lists channels not yet chosen, each label prefixed with a plus sign, using the same bean type
 * that ChannelMyAdapter shows.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.CategoryBean;

import java.util.List;

/**
 * des:频道
 */
public class ChannelOherAdapter extends BaseQuickAdapter<CategoryBean.SelectedListBean, BaseViewHolder> {
    public ChannelOherAdapter(int layoutResId, @Nullable List<CategoryBean.SelectedListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.SelectedListBean item) {
        helper.setText(R.id.tv_des, "+ " + item.getDisplayName());
        // This adapter keeps no edit state, so the icon is hidden on every bind.
        helper.setVisible(R.id.iv_icon, false);
    }
}

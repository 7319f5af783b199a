/*
 * Lists channels the user has not picked, with each row showing the channel's name after a "+ "
 * prefix.
 */
package com.qcloud.live.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.R;
import com.elveza.commonlib.bean.CategoryBean;

import java.util.List;

public class ChannelOherAdapter extends BaseQuickAdapter<CategoryBean.SelectedListBean,BaseViewHolder>{

    public ChannelOherAdapter(int layoutResId, @Nullable List<CategoryBean.SelectedListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.SelectedListBean bean) {
        helper.setText(R.id.tv_des,"+ "+bean.getDisplayName());
        // The icon is hidden on every bind, because this list has no edit mode.
        helper.setVisible(R.id.iv_icon,false);
    }
}

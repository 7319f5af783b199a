package com.elveza.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.bean.DiscoverBean;

import java.util.List;

/**
 * The rows of 发现好友 under its header; a DiscoverBean has nothing to bind, so a row shows its layout.
 */
public class DiscoverFriendAdapter extends BaseQuickAdapter<DiscoverBean, BaseViewHolder> {

    public DiscoverFriendAdapter(int layoutResId, @Nullable List<DiscoverBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverBean item) {
    }
}

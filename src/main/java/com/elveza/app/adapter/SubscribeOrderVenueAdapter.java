/*
 * Supplies venue subscription rows inflated from the given layout; its convert override binds no
 * fields, so each row shows the layout as inflated, with no click targets registered.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.bean.VenueListBean;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 场地订阅
 */
public class SubscribeOrderVenueAdapter extends BaseQuickAdapter<VenueListBean.venue, BaseViewHolder> {

    public SubscribeOrderVenueAdapter(@LayoutRes int layoutResId, @Nullable List<VenueListBean.venue> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VenueListBean.venue item) {
    }
}

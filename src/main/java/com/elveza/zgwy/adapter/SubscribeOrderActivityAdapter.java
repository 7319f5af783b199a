/*
 * Adapter over site items whose convert writes nothing. The base adapter still creates one row per
 * list entry, but each row shows only what its layout already holds.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.zgwy.bean.SubscribeSiteBean;

import java.util.List;

public class SubscribeOrderActivityAdapter extends BaseQuickAdapter<SubscribeSiteBean.site, BaseViewHolder> {
    public SubscribeOrderActivityAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeSiteBean.site> data) {
        super(layoutResId, data);
    }

    /**
     * Empty body: no item data reaches the views, so every row looks the same whatever its item.
     */
    @Override
    protected void convert(BaseViewHolder helper, SubscribeSiteBean.site item) {
    }
}

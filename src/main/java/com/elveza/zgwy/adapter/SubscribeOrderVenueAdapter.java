/*
 * Adapter over venue items whose convert binds nothing. Rows are created from the data list but
 * show only their layout's own content.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.zgwy.bean.VenueListBean;

import java.util.List;

public class SubscribeOrderVenueAdapter extends BaseQuickAdapter<VenueListBean.venue, BaseViewHolder> {
    public SubscribeOrderVenueAdapter(@LayoutRes int layoutResId, @Nullable List<VenueListBean.venue> data) {
        super(layoutResId, data);
    }

    /**
     * No view is filled with item data here, so rows do not differ by item.
     */
    @Override
    protected void convert(BaseViewHolder helper, VenueListBean.venue item) {

    }
}

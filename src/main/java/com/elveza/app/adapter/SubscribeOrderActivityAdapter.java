/*
 * Holds site entries for a list whose convert binds nothing, so each row shows its layout exactly
 * as inflated and a recycled row is never updated from its item.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.bean.SubscribeSiteBean;

import java.util.List;

public class SubscribeOrderActivityAdapter extends BaseQuickAdapter<SubscribeSiteBean.site, BaseViewHolder> {

    public SubscribeOrderActivityAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeSiteBean.site> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeSiteBean.site item) {

    }
}

/*
 * Fixes the row layout to popuwindow_list_item_string, so callers pass only the station list; each
 * row shows the station's name in R.id.text.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.StationBean;

import java.util.List;

/**
 * 最近选择的站点: one label per station, in the grid of VenueLocalAdapter.
 */
public class RecentSelectAdapter extends BaseQuickAdapter<StationBean, BaseViewHolder> {

    public RecentSelectAdapter(@Nullable List<StationBean> data) {
        super(R.layout.popuwindow_list_item_string, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StationBean item) {
        helper.setText(R.id.text, item.getName());
    }
}

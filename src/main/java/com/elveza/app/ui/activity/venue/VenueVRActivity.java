/*
 * Sets up the venue VR screen from activity_venue_vr, with its recycler view, refresh layout and
 * loading view bound to fields.
 */
package com.elveza.app.ui.activity.venue;

import android.os.Bundle;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.venue.VenueHomeFragment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

/**
 * 场馆VR模块
 */
public class VenueVRActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private VenueHomeFragment.ListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_vr;
    }

    @Override
    public void initData(Bundle bundle) {
        toolbar.setTitle("展馆漫游");
    }

    private void initRecyclerView(){

    }
}

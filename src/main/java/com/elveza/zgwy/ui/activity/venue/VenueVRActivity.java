/*
 * Venue VR screen that uses the activity_venue_vr layout and only sets the toolbar title when its
 * data is initialised.
 */
package com.elveza.zgwy.ui.activity.venue;

import android.os.Bundle;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.ui.fragment.venue.VenueHomeFragment;

/**
 * 场馆VR
 */
public class VenueVRActivity extends BaseActivity {

    /**
     * ButterKnife fills these three fields by view id, so they must stay non-private and match the
     * ids in the layout.
     */
    @BindView(R.id.recyclerview)PRecyclerView recyclerview;
    @BindView(R.id.xloading)    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    private VenueHomeFragment.ListAdapter           adapter       ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_venue_vr;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("展厅漫游");
    }

    private void initRecyclerView(){

    }

}

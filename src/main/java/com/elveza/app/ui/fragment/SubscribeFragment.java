/*
 * Shows the booking screen as four tabbed list pages in a ViewPager driven by a QMUITabSegment,
 * plus a search icon that opens SubscribeSearchActivity. When the pages are built, the current
 * station is read from three SharedPref keys and kept in curStation. reInitData reports whether
 * those stored values have changed since then. reInit rebuilds through the same doInit path that
 * initData uses.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.StationBean;
import com.elveza.app.ui.activity.subscribe.SubscribeSearchActivity;
import com.elveza.app.ui.fragment.subscribe.ActivityListFragment;
import com.elveza.app.ui.fragment.subscribe.CultureListFragment;
import com.elveza.app.ui.fragment.subscribe.GalleryListFragment;
import com.elveza.app.ui.fragment.subscribe.SiteListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 预约
 */
public class SubscribeFragment extends BaseListFragment {

    private static final String TAG = "SubscribeFragment";

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;

    @BindView(R.id.search_iv)
    ImageView searchIv;

    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;

    /**
     * Snapshot of the station the pages were built for; null until doInit first runs.
     */
    private StationBean curStation;

    @Override
    protected boolean reInitData() {
        // Before the first doInit there is no snapshot, so a rebuild is always requested.
        if (curStation == null) {
            return true;
        }

        String stationName = SharedPref.getInstance(Latte.getApplicationContext()).getString("cur_station", null);
        String venueId = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_venueid", null);
        String areaId = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_areaid", null);
        // Built exactly as in doInit, including the fixed 0L, so the only inputs that can differ
        // from the snapshot are the three stored strings; a switched venue id, for example, is
        // what makes the result true.
        StationBean stationBean = new StationBean(stationName, venueId, areaId, 0L);
        return !curStation.equals(stationBean);
    }

    @Override
    protected void reInit() {
        doInit();
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doInit();
    }

    private void doInit(){
        String stationName = SharedPref.getInstance(Latte.getApplicationContext()).getString("cur_station", null);
        String venueId = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_venueid", null);
        String areaId = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_areaid", null);
        // The snapshot is refreshed first so that a later reInitData compares against the station
        // these pages now show.
        curStation = new StationBean(stationName, venueId, areaId, 0L);

        // Titles and fragments are paired by index: title i labels page i, so both lists must keep
        // the same order and length.
        List<String> titles = new ArrayList<>();
        titles.add("场地预定");
        titles.add("活动预约");
        titles.add("文化配送");
        titles.add("展厅预约");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SiteListFragment());
        fragments.add(new ActivityListFragment());
        fragments.add(new CultureListFragment());
        fragments.add(new GalleryListFragment());

        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);

        // Tabs come from the same titles list, and setupWithViewPager then links tab selection and
        // page swipes in both directions.
        for (int i = 0; i < titles.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        mTabSegment.setupWithViewPager(viewPager);

        mTabSegment.setMode(1);
        mTabSegment.setHasIndicator(true);

        // Unselected tabs use the common text color and the selected tab uses the theme color.
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick(R.id.search_iv)
    public void onViewClicked() {
        Router.newIntent(context).to(SubscribeSearchActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscribe;
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 6;
    }
}

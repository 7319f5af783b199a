/*
 * Booking home screen that shows four list fragments in a ViewPager under a fixed-mode tab bar.
 * The back icon finishes the activity, and the search icon opens SubscribeSearchActivity.
 * initFragment uses viewPager and tabSegment, so those bound fields must be assigned before
 * initData runs.
 */
package com.elveza.app.ui.activity.subscribe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.subscribe.ActivityListFragment;
import com.elveza.app.ui.fragment.subscribe.CultureListFragment;
import com.elveza.app.ui.fragment.subscribe.GalleryListFragment;
import com.elveza.app.ui.fragment.subscribe.SiteListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约Activity
 */
public class SubscribeMainActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        // Sets the inherited isHidenTitle flag as a side effect of supplying the layout id.
        isHidenTitle = true;
        return R.layout.activity_subscribe_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFragment();
    }

    /**
     * 选择列表Fragment初始化
     */
    private void initFragment() {
        // Titles and fragments are added in matching order, so title i labels page i; adding,
        // removing or reordering one list without the other puts the wrong label on a page.
        List<String> titleList = new ArrayList<>();
        titleList.add("场地预定");
        titleList.add("活动预约");
        titleList.add("文化配送");
        titleList.add("展厅预约");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SiteListFragment());
        fragmentList.add(new ActivityListFragment());
        fragmentList.add(new CultureListFragment());
        fragmentList.add(new GalleryListFragment());
        adapter = new FragmentAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive; pages farther away may be
        // destroyed and rebuilt by the pager.
        viewPager.setOffscreenPageLimit(1);
        // Adds one tab per title, in the same order as the pages.
        for (int i = 0; i < titleList.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(titleList.get(i)));
        }
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        // Only the selected colour is set here; unselected tabs keep the widget's default colour.
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick({R.id.back, R.id.search_iv})
    public void onViewClicked(View view) {
        // One handler serves both bound icons, and the view id picks the action; any other id
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_iv://搜索进入
                // Opens the search screen on top of this one, and this activity is not finished.
                Router.newIntent(activity)
                        .to(SubscribeSearchActivity.class)
                        .launch();
                break;
        }
    }
}

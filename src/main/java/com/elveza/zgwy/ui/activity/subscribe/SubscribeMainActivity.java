/*
 * Hosts four reservation list screens in a ViewPager under a fixed tab bar, with a back button and
 * a search button that opens SubscribeSearchActivity. initData builds the titles and fragments as
 * two parallel lists in the same order, passes both to FragmentAdapter, then adds one matching tab
 * per title and binds the tab bar to the pager.
 */
package com.elveza.zgwy.ui.activity.subscribe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.FragmentAdapter;
import com.elveza.zgwy.ui.fragment.subscribe.ActivityListFragment;
import com.elveza.zgwy.ui.fragment.subscribe.CultureListFragment;
import com.elveza.zgwy.ui.fragment.subscribe.GalleryListFragment;
import com.elveza.zgwy.ui.fragment.subscribe.SiteListFragment;

import java.util.ArrayList;
import java.util.List;

public class SubscribeMainActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(R.id.search_iv)
    ImageView searchIv;

    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_subscribe_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFragment();
    }

    private void initFragment() {
        // Tab titles must stay in the same order as the fragments list below, since
        // FragmentAdapter receives both lists side by side.
        List<String> title = new ArrayList<>();
        title.add("场地预定");
        title.add("活动预约");
        title.add("文化配送");
        title.add("展厅预约");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SiteListFragment());
        fragments.add(new ActivityListFragment());
        fragments.add(new CultureListFragment());
        fragments.add(new GalleryListFragment());
        adapter = new FragmentAdapter(this.getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        for (int i = 0; i < title.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // Tabs are added by hand first and only then bound to the pager, so tab index i follows
        // page i.
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

    }

    @OnClick({R.id.back, R.id.search_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_iv:
                Router.newIntent(activity).to(SubscribeSearchActivity.class).launch();
                break;
        }
    }
}

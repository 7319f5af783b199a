/*
 * Shows a venue's gallery as two fixed tabs. initData reads the "id" extra and passes it to a VR
 * list fragment and a gallery list fragment, which the pager shows in title order. The tab strip
 * is styled with 30 dp padding, 14 dp text and normal and selected colours. The back button
 * finishes the activity.
 */
package com.elveza.app.ui.activity.venue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.venue.VenueGalleryListFragment;
import com.elveza.app.ui.fragment.venue.VenueVRListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VenueGalleryActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Venue id from the launching intent, passed to both tab fragments. It is null if the extra is
     * missing.
     */
    private String id;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_venue_gallery;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        initTab();
    }

    /**
     * Titles and fragments are paired by index, so both lists must keep the same order.
     */
    private void initTab() {
        List<String> mTitles = new ArrayList<>();
        mTitles.add("展厅漫游");
        mTitles.add("展厅预约");
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(VenueVRListFragment.newInstance(id));
        mFragments.add(VenueGalleryListFragment.newInstance(id));
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mTitles, mFragments);
        viewpager.setAdapter(mFragmentAdapter);

        for (int i = 0, len = mTitles.size(); i < len; i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(mTitles.get(i)));
        }
        // 30 dp in pixels, used as the tab strip's left and right padding and as the scroll-mode
        // spacing.
        int mTabSpace = QMUIDisplayHelper.dp2px(activity, 30);

        tabSegment.setHasIndicator(true);
        // Fixed mode spreads the two tabs across the strip instead of letting them scroll.
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setItemSpaceInScrollMode(mTabSpace);
        tabSegment.setupWithViewPager(viewpager);
        tabSegment.setPadding(mTabSpace, 0, mTabSpace, 0);
        tabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_middle));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

    }

    /**
     * Bound to the back view only, so this handler needs no view parameter.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}

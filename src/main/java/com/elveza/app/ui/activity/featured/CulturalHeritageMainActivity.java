/*
 * Shows the intangible-heritage section as a tab bar over a three-page ViewPager: heritage news,
 * inheritors and projects. The title comes from the "title" extra and falls back to 非遗文化 when that
 * extra is missing or empty. Tab labels and fragments are paired by list position.
 */
package com.elveza.app.ui.activity.featured;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.featured.InfomationListFragment;
import com.elveza.app.ui.fragment.featured.InheritorListFragment;
import com.elveza.app.ui.fragment.featured.ProjectListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 非遗文化: tabs for the heritage news, the inheritors and the projects, each a list page with its
 * own filters. The title is the menu entry's name ("title").
 */
public class CulturalHeritageMainActivity extends BaseActivity {

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cultural_heritage_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(TextUtils.isEmpty(title) ? "非遗文化" : title);

        // Titles and fragments must stay in the same order, since FragmentAdapter receives both
        // lists and the tabs are added from titles.
        List<String> titles = Arrays.asList("非遗资讯", "传承人", "非遗项目");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(InfomationListFragment.newInstance(0));
        // An empty search text keeps the inheritor and project pages in filter mode.
        fragments.add(InheritorListFragment.newInstance(""));
        fragments.add(ProjectListFragment.newInstance(""));

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), titles, fragments));
        // A limit of 3 covers both other pages from any position, so none of the three pages is
        // torn down on a tab switch.
        viewPager.setOffscreenPageLimit(fragments.size());
        for (String t : titles) {
            mTabSegment.addTab(new QMUITabSegment.Tab(t));
        }
        // The tabs are added before setupWithViewPager, which links tab selection to the pager's
        // current page.
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }
}

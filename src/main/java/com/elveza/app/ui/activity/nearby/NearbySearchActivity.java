/*
 * Shows search history until a query is entered, then shows the query's results in four tabs, one
 * per nearby category. Each tab is a NearbySearchPageFragment given the category number and the
 * query. initData wires up the history store and the result view, and search rebuilds the whole
 * pager and tab bar for every query.
 */
package com.elveza.app.ui.activity.nearby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.app.ui.fragment.nearby.NearbySearchPageFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.utils.SearchDao;

import java.util.ArrayList;
import java.util.List;

/***
 * 附近搜索页面: the results of one query in the four nearby categories, one tab each.
 */
public class NearbySearchActivity extends SearchActivity {
    private QMUITabSegment tabSegment;
    private ViewPager viewPager;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Search history is stored under "nearby".
        searchDao = new SearchDao(activity, "nearby");
        thread.start();
        setResultView(R.layout.activity_nearby_search);
        // Looked up after setResultView so the result layout's tab bar and pager can be found.
        tabSegment = findViewById(R.id.tabSegment);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void search(String content) {
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Same tabs and order as the nearby page; NearbySearchPageFragment takes the type 1 to 4.
        List<String> titleList = new ArrayList<>();
        titleList.add("场馆");
        titleList.add("场地");
        titleList.add("展厅");
        titleList.add("活动");
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            // i + 1 turns positions 0 to 3 into types 1 to 4, so the fourth tab, 活动, gets type 4.
            fragmentList.add(NearbySearchPageFragment.newInstance(i + 1, content));
        }
        // Each search replaces the pages and tabs of the previous one.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), titleList, fragmentList));
        // reset clears the old tabs; without it each search would add four more.
        tabSegment.reset();
        for (String title : titleList) {
            tabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        tabSegment.setupWithViewPager(viewPager);
        // Fixed mode spreads the four tabs across the width of the bar.
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }
}

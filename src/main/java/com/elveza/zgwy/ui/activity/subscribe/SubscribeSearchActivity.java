/*
 * Reservation search screen built on the shared SearchActivity. It supplies its own history store
 * and result layout, and on each search replaces the input area with four tabbed result pages.
 * search stores the query, hides searchLayout and builds one SearchPageFragment for each category
 * index from 0 to 3, all with the same query text.
 */
package com.elveza.zgwy.ui.activity.subscribe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.FragmentAdapter;
import com.elveza.zgwy.ui.activity.SearchActivity;
import com.elveza.zgwy.ui.fragment.subscribe.SearchPageFragment;
import com.elveza.zgwy.utils.SearchDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约搜索
 */
public class SubscribeSearchActivity extends SearchActivity {

    /**
     * Key passed to SearchDao, so this screen keeps its own search history under "subscribe".
     */
    private String tabName = "subscribe";
    private int selectSort = 0;
    private int pageIndex = 0;

    QMUITabSegment tabSegment;
    ViewPager viewPager;
    private FragmentAdapter adapter;
    private String content = "";
    private XLoadingView xloading;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The history store must exist before the inherited thread starts below.
        searchDao = new SearchDao(activity, tabName);
        thread.start();
        // The result layout is installed up front, so the tab bar and pager can be found later in
        // initFragment.
        setResultView(R.layout.activity_subscibe_search);
    }

    @Override
    public void search(String s) {
        content = s;
        searchLayout.setVisibility(View.GONE);
        initFragment();
    }

    private void initFragment() {
        // The views are looked up at search time, not bound by annotation, because they live in
        // the layout passed to setResultView.
        tabSegment = findViewById(R.id.tabSegment);
        viewPager = findViewById(R.id.viewpager);
        List<String> title = new ArrayList<>();
        title.add("场地");
        title.add("活动");
        title.add("文化配送");
        title.add("展厅");

        List<Fragment> fragments = new ArrayList<>();
        // The first argument selects the category page, from 0 to 3, in the same order as the
        // titles above, and each page gets the current query.
        fragments.add(SearchPageFragment.newInstance(0, content));
        fragments.add(SearchPageFragment.newInstance(1, content));
        fragments.add(SearchPageFragment.newInstance(2, content));
        fragments.add(SearchPageFragment.newInstance(3, content));

        adapter = new FragmentAdapter(this.getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < title.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // Tabs are added before binding the pager, so each tab index lines up with its fragment.
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

    }
}

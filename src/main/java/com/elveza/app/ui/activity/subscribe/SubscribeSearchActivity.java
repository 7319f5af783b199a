/*
 * Booking search screen built on SearchActivity. initData gives the inherited search setup a
 * SearchDao keyed by "subscribe", starts the inherited thread and sets the result layout. Each
 * search call stores the query, hides the search layout, shows the result layout and fills a
 * ViewPager with four SearchPageFragment pages, one per type index 0 to 3, each given the query.
 * The tab bar and pager are found by id inside initFragment, so they exist only once the result
 * layout is in place.
 */
package com.elveza.app.ui.activity.subscribe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.app.ui.fragment.subscribe.SearchPageFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/***
 * 预约搜索页面
 */
public class SubscribeSearchActivity extends SearchActivity {
    /**
     * Not bound by annotation; assigned by findViewById on each initFragment call.
     */
    QMUITabSegment tabSegment;
    ViewPager viewPager;
    private XLoadingView xloading;
    private FragmentAdapter adapter;

    /**
     * Key passed to the SearchDao created in initData.
     */
    private String tabName = "subscribe";
    private int selectSort = 0;
    private int pageIndex = 0;
    /**
     * Last submitted query; it starts empty and is handed to every result page.
     */
    private String content = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Replaces the inherited searchDao after super.initData, and before the inherited thread
        // is started.
        searchDao = new SearchDao(activity,tabName);
        thread.start();
        // initFragment later looks up R.id.tabSegment and R.id.viewpager, so this layout has to
        // provide them.
        setResultView(R.layout.activity_subscibe_search);
    }

    @Override
    public void search(String content) {
        this.content = content;
        // Swaps the search layout for the result layout in this screen.
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Each search builds a fresh adapter, so the pages carry the newest query.
        initFragment();
    }

    /**
     * 不同类型列表Fragment初始化
     */
    private void initFragment() {
        tabSegment = findViewById(R.id.tabSegment);
        viewPager = findViewById(R.id.viewpager);
        List<String> titleList = new ArrayList<>();
        titleList.add("场地");
        titleList.add("活动");
        titleList.add("文化配送");
        titleList.add("展厅");
        List<Fragment> fragmentList = new ArrayList<>();
        // The first argument is the type index, and it matches the title order above (0 for the
        // first title through 3 for the fourth).
        fragmentList.add(SearchPageFragment.newInstance(0, content));
        fragmentList.add(SearchPageFragment.newInstance(1, content));
        fragmentList.add(SearchPageFragment.newInstance(2, content));
        fragmentList.add(SearchPageFragment.newInstance(3, content));
        adapter = new FragmentAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < titleList.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(titleList.get(i)));
        }
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        // Unlike the home screen, both unselected and selected colours are set here.
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, after the superclass has done its own resume work.
        fitsSystemWindows(true);
    }
}

/*
 * Search screen for live content: it gives SearchActivity a history store under the "live" key and
 * a result layout with tabs. Each search hides the search pane and rebuilds three tabs, backed by
 * LivePageFragment, TrailerPageFragment and VideoPageFragment, each given 100 and the query text.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qcloud.live.R;
import com.qcloud.live.fragment.LivePageFragment;
import com.qcloud.live.fragment.TrailerPageFragment;
import com.qcloud.live.fragment.VideoPageFragment;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchActivity extends SearchActivity {
    private String tabName = "live";
    private FragmentAdapter adapter;
    private int selectSort = 0;
    private int pageIndex = 0;
    QMUITabSegment tabSegment;
    ViewPager viewPager;
    private String content = "";
    private XLoadingView xloading;

    /**
     * searchDao must be assigned before thread.start, because the inherited history-loading thread
     * reads searchDao when it runs; super.initData has already set up the lists and adapters.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, tabName);
        thread.start();
        setResultView(R.layout.activity_live_search);
    }

    /**
     * The query is stored in content first, because initFragment passes it to every new fragment.
     */
    @Override
    public void search(String s) {
        this.content = s;
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        initFragment();
    }

    /**
     * The tab views are looked up with findViewById rather than bound, because they live in the
     * layout that setResultView inflated at runtime. Each call creates new fragments and a new
     * adapter.
     */
    private void initFragment() {
        tabSegment = findViewById(R.id.tabSegment);
        viewPager = findViewById(R.id.viewpager);
        List<String> strings = new ArrayList<>();
        strings.add("直播");
        strings.add("预告");
        strings.add("点播");
        List<Fragment> fragments = new ArrayList<>();
        LivePageFragment fragment_01 = LivePageFragment.newInstance(100, content);
        TrailerPageFragment fragment_02 = TrailerPageFragment.newInstance(100, content);
        VideoPageFragment fragment_03 = VideoPageFragment.newInstance(100, content);
        fragments.add(fragment_01);
        fragments.add(fragment_02);
        fragments.add(fragment_03);
        adapter = new FragmentAdapter(getSupportFragmentManager(), strings, fragments);
        viewPager.setAdapter(adapter);

        for (int i = 0; i < strings.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(strings.get(i)));
        }
        // Linking the tabs to the pager makes tab taps switch pages and page swipes update the
        // selected tab.
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }
}

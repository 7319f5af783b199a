/*
 * Hosts two EvaluatePageFragment pages as tabs over a ViewPager, built with index 0 and 1 and the
 * same id extra. The title list and the fragment list must stay in the same order, since the
 * FragmentAdapter receives both.
 */
package com.elveza.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.app.R;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.app.ui.fragment.EvaluatePageFragment;

import java.util.ArrayList;
import java.util.List;

public class EvaluateMainActivity extends BaseActivity {
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private FragmentAdapter adapter;
    private ArrayList<String> title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("点评");
        String id = getIntent().getStringExtra("id");
        title = new ArrayList<>();
        title.add("全部");
        title.add("晒图");
        List<Fragment> fragments = new ArrayList<>();
        // The loop count 2 must match the number of titles above; i passes each fragment its page
        // index.
        for (int i = 0; i < 2; i++) {
            fragments.add(EvaluatePageFragment.newInstance(i,id));
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);

        // Tabs are added before setupWithViewPager links them to the pager.
        for (int i = 0; i < title.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // 30 dp, used both as the gap between tabs and as the left and right padding of the tab
        // bar.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(1);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setPadding(space, 0, space, 0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

}

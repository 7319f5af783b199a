/*
 * Shows the points centre as a tabbed screen with three pages: tasks, store and rules. One title
 * list and one fragment list are built in the same order, so index i of each names and fills the
 * same page. The FragmentAdapter pairs them for the ViewPager, and the tab segment gets one tab
 * per title. The tab segment is then linked to the pager so that tapping a tab and swiping stay in
 * step.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.user.IntegralRuleFragment;
import com.elveza.app.ui.fragment.user.IntegralStoreFragment;
import com.elveza.app.ui.fragment.user.IntegralTaskFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class IntegralCentreActivity extends BaseActivity {
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;

    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_centre;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("积分");
        // Titles and fragments must be added in matching order, because the adapter and the tabs
        // pair them by position; adding a page to one list and not the other would mislabel or
        // drop a page.
        List<String> mTitleList=new ArrayList<>();
        mTitleList.add("任务中心");
        mTitleList.add("积分商城");
        mTitleList.add("积分规则");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new IntegralTaskFragment());
        fragmentList.add(new IntegralStoreFragment());
        fragmentList.add(new IntegralRuleFragment());
        adapter = new FragmentAdapter(getSupportFragmentManager(), mTitleList, fragmentList);
        viewPager.setAdapter(adapter);

        // Tabs come from the same title list, so the tab count always equals the number of titles
        // passed to the adapter.
        for (int i = 0; i < mTitleList.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(mTitleList.get(i)));
        }
        // Linking happens after the tabs are added and the adapter is set, so both sides already
        // have their three pages.
        mTabSegment.setupWithViewPager(viewPager);
        // fixed tab mode
        mTabSegment.setMode(1);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }
}

/*
 * Shows the points centre as three swipeable pages (tasks, store and rules) with a tab bar on top.
 * The titles and fragments are built as two parallel lists in the same order, so title i names
 * fragment i, and both go into FragmentAdapter for the ViewPager. Tabs are added from the same
 * titles and the tab bar is linked to the pager, so tapping a tab and swiping stay in step.
 */
package com.elveza.zgwy.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.FragmentAdapter;
import com.elveza.zgwy.ui.fragment.user.IntegralRuleFragment;
import com.elveza.zgwy.ui.fragment.user.IntegralStoreFragment;
import com.elveza.zgwy.ui.fragment.user.IntegralTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 *  描    述：积分中心
 * ================================================
 */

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

        List<String> title = new ArrayList<>();
        title.add("任务中心");
        title.add("积分商城");
        title.add("积分规则");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IntegralTaskFragment());
        fragments.add(new IntegralStoreFragment());
        fragments.add(new IntegralRuleFragment());
        // Index alignment matters here: reordering one list but not the other would put the wrong
        // title over a page.
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);

        for (int i = 0; i < title.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        mTabSegment.setupWithViewPager(viewPager);
        // Fixed mode shares the width among the three tabs instead of letting them scroll.
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

    }

}

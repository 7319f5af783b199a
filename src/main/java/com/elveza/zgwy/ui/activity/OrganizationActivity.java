/*
 * Shows organizations in six category tabs, each on a swipeable page. init builds the title list,
 * feeds it to a FragmentStatePagerAdapter, adds one QMUITabSegment tab per title and links the tab
 * bar to the ViewPager. Each page is an OrganizationPageListFragment created with a 1-based
 * category number taken from its position.
 */
package com.elveza.zgwy.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;
import com.elveza.zgwy.ui.fragment.OrganizationPageListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 团体列表，按类别分页
 */

public class OrganizationActivity extends BaseActivity {
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_organization;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("团体");

        init();
    }

    private void init(){
        List<String> list_Title = new ArrayList<>();
        list_Title.add("志愿者");
        list_Title.add("音乐");
        list_Title.add("舞蹈");
        list_Title.add("戏曲");
        list_Title.add("书画");
        list_Title.add("其它");

        // The same list drives the page count, the page titles and the tab labels, so its order
        // fixes which category number each tab gets.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),list_Title);
        viewPager.setAdapter(adapter);

        for (int i = 0; i < list_Title.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(
                    list_Title.get(i)
            ));
        }
        mTabSegment.setupWithViewPager(viewPager); //与ViewPager关联
        mTabSegment.setMode(1);
    }

    /**
     * ViewPager适配器
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 5 become categories 1 to 6, for example 志愿者 gives 1 and 其它 gives 6. A
            // fresh fragment is built whenever the adapter needs to create a page.
            return OrganizationPageListFragment.newInstance(position+1);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}

/*
 * Lists the user's exhibition hall bookings, one tab per booking status. initFragment builds one
 * fragment per tab, pairing each title with a status code (全部 0, 待审核 1, 待使用 100, 待评价 102, 退订 104),
 * and binds the tabs to the pager. Whenever a tab is selected, onPageSelected tells that tab's
 * fragment to refresh with the same code.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.subscribe.MyGalleryFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking screen with five tabs. Each tab is a MyGalleryFragment built for one status code.
 */
public class MyGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.tabSegment) QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager) ViewPager viewPager;
    private FragmentAdapter adapter;
    /**
     * These fields hold the fragments onPageSelected refreshes. They are set in initFragment
     * before the page listener is added, so they are never null when it fires.
     */
    private  MyGalleryFragment allFragment,reviewFragment,useFragment,evaluateFragment,dropFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("展厅预订");
        initFragment();
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 16;
    }

    /**
     *  初始化Fragment
     */
    private void initFragment() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待审核");
        titles.add("待使用");
        titles.add("待评价");
        titles.add("退订");
        List<Fragment> fragments = new ArrayList<>();

        allFragment = MyGalleryFragment.newInstance(0);
        fragments.add(allFragment);

        reviewFragment = MyGalleryFragment.newInstance(1);
        fragments.add(reviewFragment);

        // Each tab's code is given twice, here and again in onPageSelected, and the two must
        // match.
        useFragment = MyGalleryFragment.newInstance(100);
        fragments.add(useFragment);

        evaluateFragment = MyGalleryFragment.newInstance(102);
        fragments.add(evaluateFragment);

        dropFragment = MyGalleryFragment.newInstance(104);
        fragments.add(dropFragment);

        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive, so a neighbouring tab is not
        // rebuilt when it is shown.
        viewPager.setOffscreenPageLimit(1);

        for (int i = 0; i < titles.size(); i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(titles.get(i));
            tabSegment.addTab(tab);
        }
        int space = QMUIDisplayHelper.dp2px(activity, 16);
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(1);
        tabSegment.setHasIndicator(true);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
        // The listener is added last, once every fragment field above has been assigned.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Chooses the fragment by page position and refreshes it with its own code. For example,
        // position 2 (待使用) calls useFragment.updateFragment(100). A position above 4 does nothing.
        if(position==0){
            allFragment.updateFragment(0);
        }else if(position==1){
            reviewFragment.updateFragment(1);
        }else if(position==2){
            useFragment.updateFragment(100);
        }else if(position==3){
            evaluateFragment.updateFragment(102);
        }else if(position==4){
            dropFragment.updateFragment(104);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

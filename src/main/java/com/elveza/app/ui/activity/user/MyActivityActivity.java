/*
 * Shows the user's activity bookings as four tabs: all, to use, to review and cancellations. Each
 * tab is a MyActivityFragment created with a status code: 0, 100, 102 or 104. The four fragments
 * are kept in fields, so the page-change listener can call updateFragment with the same code
 * whenever its page is selected. The title list, the fragment list and the branches in
 * onPageSelected all rely on the same index order. The activity also turns on the base class's
 * browse upload with type 16.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.subscribe.MyActivityFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyActivityActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;

    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;

    /**
     * These four references are set once in initFragment and then used by onPageSelected to reach
     * the fragment for the selected page.
     */
    private MyActivityFragment allFragment;

    private MyActivityFragment useFragment;

    private MyActivityFragment evaluateFragment;

    private MyActivityFragment dropFragment;

    @Override
    public int getLayoutId() {
        // This screen reuses the activity_my_course layout, which supplies the tabSegment and
        // contentViewPager views.
        return R.layout.activity_my_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("活动预约");

        initFragment();
    }

    private void initFragment() {
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("全部");
        mTitleList.add("待使用");
        mTitleList.add("待评价");
        mTitleList.add("退订管理");
        List<Fragment> fragmentList = new ArrayList<>();

        //全部
        allFragment = MyActivityFragment.newInstance(0);
        fragmentList.add(allFragment);

        // Each fragment gets its status code here, and onPageSelected passes the same code back
        // when that page is shown.
        useFragment = MyActivityFragment.newInstance(100);
        fragmentList.add(useFragment);

        evaluateFragment = MyActivityFragment.newInstance(102);
        fragmentList.add(evaluateFragment);

        dropFragment = MyActivityFragment.newInstance(104);
        fragmentList.add(dropFragment);

        adapter = new FragmentAdapter(getSupportFragmentManager(), mTitleList, fragmentList);
        viewPager.setAdapter(adapter);

        for (int i = 0; i < mTitleList.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(mTitleList.get(i)));
        }
        // 16dp converted to pixels sets the tab item spacing for scroll mode.
        int itemSpace = QMUIDisplayHelper.dp2px(activity, 16);
        tabSegment.setupWithViewPager(viewPager);
        // fixed tab mode
        tabSegment.setMode(1);
        tabSegment.setHasIndicator(true);
        tabSegment.setItemSpaceInScrollMode(itemSpace);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

        // The listener is registered after the adapter is set and the tabs are linked, and it is
        // what calls onPageSelected below.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 16;
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // The selected page's fragment is updated with the code it was created with. For example,
        // selecting index 2 calls evaluateFragment.updateFragment(102). An index outside 0 to 3
        // matches no branch and does nothing.
        if (index == 0) {
            allFragment.updateFragment(0);
        } else if (index == 1) {
            useFragment.updateFragment(100);
        } else if (index == 2) {
            evaluateFragment.updateFragment(102);
        } else if (index == 3) {
            dropFragment.updateFragment(104);
        }
    }

    @Override
    public void onPageScrollStateChanged(int index) {

    }
}

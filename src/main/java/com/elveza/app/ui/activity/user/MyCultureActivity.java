/*
 * Shows five swipeable pages of MyCultureFragment under a tab strip, each created with its own
 * status code. Its setup matches MyCourseActivity: initData sets the toolbar title, initFragment
 * builds the adapter and tabs and registers this activity as the page listener, and onPageSelected
 * makes the newly shown fragment reload.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.subscribe.MyCultureFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
 *  ===========================================
 *    @description:我的文配页面
 *  ===========================================
 */
public class MyCultureActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;
    /**
     * useFragment holds position 2. All five fields are set in initFragment before the page
     * listener exists, so onPageSelected never finds one null.
     */
    private MyCultureFragment allFragment, reviewFragment, useFragment, evaluateFragment, dropFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("文化配送");
        initFragment();
    }

    /**
     * 配置fragment
     */
    private void initFragment() {
        // Titles and fragments must share order and length; only titles 2 and 4 differ from
        // MyCourseActivity's list.
        List<String> title = new ArrayList<>();
        title.add("全部");
        title.add("待审核");
        title.add("待配送");
        title.add("待评价");
        title.add("退订");
        List<Fragment> fragments = new ArrayList<>();

        // Same codes as MyCourseActivity: 0, 1, 100, 102 and 104 for positions 0 to 4, repeated in
        // onPageSelected.
        allFragment = MyCultureFragment.newInstance(0);
        fragments.add(allFragment);
        reviewFragment = MyCultureFragment.newInstance(1);
        fragments.add(reviewFragment);
        useFragment = MyCultureFragment.newInstance(100);
        fragments.add(useFragment);
        evaluateFragment = MyCultureFragment.newInstance(102);
        fragments.add(evaluateFragment);
        dropFragment = MyCultureFragment.newInstance(104);
        fragments.add(dropFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < title.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // 16 dp in pixels for the current density, e.g. 48 px at density 3.0, set as the gap
        // between tabs.
        int space = QMUIDisplayHelper.dp2px(activity, 16);
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(1);
        tabSegment.setHasIndicator(true);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 16;
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reloads just the selected page with its creation code; position 2, for example, calls
        // useFragment.updateFragment(100), and positions above 4 do nothing.
        if (position == 0) {
            allFragment.updateFragment(0);
        } else if (position == 1) {
            reviewFragment.updateFragment(1);
        } else if (position == 2) {
            useFragment.updateFragment(100);
        } else if (position == 3) {
            evaluateFragment.updateFragment(102);
        } else if (position == 4) {
            dropFragment.updateFragment(104);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        // Reuses MyCourseActivity's layout, which supplies the tabSegment and contentViewPager ids
        // that the binding looks up.
        return R.layout.activity_my_course;
    }
}

/*
 * Shows the user's courses as five swipeable pages under a tab strip, each a MyCourseFragment
 * created with its own status code. initData sets the toolbar title, then initFragment builds the
 * titles, fragments, adapter and tabs and registers this activity as the page listener, so
 * onPageSelected can make the newly shown fragment reload with its code.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.train.MyCourseFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*
 *  ===========================================
 *    @description:我的课程页面
 *  ===========================================
 */
public class MyCourseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;
    /**
     * Set only in initFragment, before the page listener is registered, so onPageSelected never
     * finds them null.
     */
    private MyCourseFragment allFragment, reviewFragment, trainingFragment, evaluateFragment, dropFragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("我的课程");
        initFragment();
    }

    /**
     * 配置fragment
     */
    private void initFragment() {
        // Title i labels fragment i; both lists go to the adapter together and must keep the same
        // length and order.
        List<String> title = new ArrayList<>();
        title.add("全部");
        title.add("待审核");
        title.add("待培训");
        title.add("待评价");
        title.add("退学");
        List<Fragment> fragments = new ArrayList<>();

        // Codes 0, 1, 100, 102 and 104 go to positions 0 to 4, and onPageSelected repeats the same
        // code for each position.
        allFragment = MyCourseFragment.newInstance(0);
        fragments.add(allFragment);
        reviewFragment = MyCourseFragment.newInstance(1);
        fragments.add(reviewFragment);
        trainingFragment = MyCourseFragment.newInstance(100);
        fragments.add(trainingFragment);
        evaluateFragment = MyCourseFragment.newInstance(102);
        fragments.add(evaluateFragment);
        dropFragment = MyCourseFragment.newInstance(104);
        fragments.add(dropFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        for (int i = 0; i < title.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // 16 dp converted to pixels for this screen, e.g. 32 px at density 2.0, used as the gap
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
        // Reloads only the selected page with its creation code; swiping to position 3, for
        // instance, calls evaluateFragment.updateFragment(102). A position past 4 does nothing.
        if (position == 0) {
            allFragment.updateFragment(0);
        } else if (position == 1) {
            reviewFragment.updateFragment(1);
        } else if (position == 2) {
            trainingFragment.updateFragment(100);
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
        // MyCultureActivity returns this same layout, so it must keep the tabSegment and
        // contentViewPager ids that both bindings require.
        return R.layout.activity_my_course;
    }
}

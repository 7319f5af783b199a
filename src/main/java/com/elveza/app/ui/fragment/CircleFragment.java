/*
 * Hosts three CircleHotFragment feeds in a ViewPager linked to a QMUITabSegment, plus publish and
 * add-friend buttons that require login. doInit creates the feeds with the type arguments 2, 0 and
 * 3, in the same order as the titles, hands both lists to FragmentAdapter, adds a matching tab for
 * each title and links the segment to the pager. Each page selection calls updateFragment on the
 * feed at that position, so the titles, the fragments and the cases in onPageSelected must keep
 * the same order. Publishing also requires UserManager's auth flag, and an auth dialog is shown
 * without it.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.activity.circle.PublishCircleActivity;
import com.elveza.app.ui.activity.user.AddFriendActivity;
import com.elveza.app.ui.fragment.circle.CircleHotFragment;
import com.elveza.app.utils.DialogUtils;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseListFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(R.id.publish_btn)
    ImageView publishBtn;
    @BindView(R.id.add_friend)
    ImageView addFriend;

    private CircleHotFragment attentionFragment;
    private CircleHotFragment newFragment;
    private CircleHotFragment nearbyFragment;
    private FragmentAdapter adapter;

    /**
     * Fixed browse type for this screen, given to the base class through this override; it is
     * enabled by the override below returning true.
     */
    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 2;
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doInit();
    }

    private void doInit() {
        List<String> titles = new ArrayList<>();
        titles.add("关注");
        titles.add("最新");
        titles.add("附近");
        List<Fragment> fragments = new ArrayList<>();
        // The arguments 2, 0 and 3 belong to positions 0, 1 and 2, the same order as the three
        // titles.
        attentionFragment = CircleHotFragment.newInstance(2);
        newFragment = CircleHotFragment.newInstance(0);
        nearbyFragment = CircleHotFragment.newInstance(3);
        fragments.add(attentionFragment);
        fragments.add(newFragment);
        fragments.add(nearbyFragment);

        // The child fragment manager makes the three feeds nested fragments of this one.
        adapter = new FragmentAdapter(getChildFragmentManager(), titles, fragments);

        viewPager.setAdapter(adapter);

        for (int i = 0; i < titles.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(titles.get(i)));
        }
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setMode(1);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setIndicatorWidthAdjustContent(true);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
        // Index 1 opens on the middle tab, backed by newFragment.
        mTabSegment.selectTab(1);
        //设置wiewpager的滑动事件
        viewPager.addOnPageChangeListener(this);


    }

    @OnClick({R.id.publish_btn, R.id.add_friend})
    public void onViewClicked(View view) {
        // Publishing needs both login and the auth flag; adding a friend needs login only.
        switch (view.getId()) {
            case R.id.publish_btn:
                if (TokenManager.getInstance().isLogin()) {
                    if (UserManager.getInstance().getIsAuth()) {
                        Router.newIntent(context)
                                .to(PublishCircleActivity.class)
                                .launch();
                    } else {
                        DialogUtils.showAuthDialog(context);
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.add_friend:

                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(context)
                            .to(AddFriendActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }

                break;
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 follow the order of the fragments list, so page 1 refreshes
        // newFragment; any other position does nothing.
        switch (position) {
            case 0:
                if (attentionFragment != null) {
                    attentionFragment.updateFragment();
                }
                break;

            case 1:
                if (newFragment != null) {
                    newFragment.updateFragment();
                }
                break;

            case 2:
                if (nearbyFragment != null) {
                    nearbyFragment.updateFragment();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

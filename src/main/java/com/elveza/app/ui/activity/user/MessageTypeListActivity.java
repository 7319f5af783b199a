/*
 * Shows the message centre with two tabs, notifications and messages/replies, each backed by its
 * own fragment in a ViewPager. The screen hides the base toolbar and uses its own header, where
 * the back image closes the activity. The tab segment uses a 30dp spacing that is converted to
 * pixels. The activity also turns on the base class's browse upload and returns 16 as the browse
 * type.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.ui.fragment.user.MessageReplyFragment;
import com.elveza.app.ui.fragment.user.MessageSystemFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeListActivity extends BaseActivity {

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        // The hidden-title flag is set as a side effect of returning the layout. The back image
        // bound from this layout is what closes the screen.
        isHidenTitle = true;
        return R.layout.activity_message_min;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTab();
    }

    private void initTab() {
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("通知");
        mTitleList.add("留言/回复");
        // Fragments are added in the same order as the titles, so tab 0 is notifications and tab 1
        // is messages/replies.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MessageSystemFragment());
        fragmentList.add(new MessageReplyFragment());
        adapter = new FragmentAdapter(getSupportFragmentManager(), mTitleList, fragmentList);
        viewPager.setAdapter(adapter);

        for (int i = 0; i < mTitleList.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(mTitleList.get(i)));
        }

        // 30dp is converted to pixels once and then used both as the scroll-mode item spacing and
        // as the left and right padding of the tab segment.
        int itemSpace = QMUIDisplayHelper.dp2px(activity, 30);

        mTabSegment.setHasIndicator(true);
        // fixed tab mode
        mTabSegment.setMode(1);
        mTabSegment.setItemSpaceInScrollMode(itemSpace);
        mTabSegment.setupWithViewPager(viewPager);
        // The same pixel value is applied on both sides, so the tabs are inset evenly from each
        // edge.
        mTabSegment.setPadding(itemSpace,0,itemSpace,0);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returning true turns on the browse upload for this screen, and the override below supplies
     * 16 as its type.
     */
    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 16;
    }
}

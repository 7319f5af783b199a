/*
 * Shows a two-page swipeable screen with a tab strip above it. getLayoutId sets the inherited
 * isHidenTitle flag and returns the layout. initData then builds one MyAttentionPageFragment per
 * title and hands titles and fragments to a FragmentAdapter on the ViewPager. Finally it links the
 * tab segment to that pager, so a tab tap and a swipe select the same page. The back image closes
 * the activity.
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
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.app.R;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.app.ui.fragment.user.MyAttentionPageFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity {

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private ArrayList<String> title;
    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_my_attention;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title list drives everything below: its size sets how many fragments and tabs are
        // made, and its order must match theirs.
        title = new ArrayList<>();
        title.add("关注的人");
        title.add("关注的场馆");

        List<Fragment> fragments = new ArrayList<>();

        // Each fragment gets only its tab index, 0 or 1, so the two pages differ by that number
        // alone. The adapter pairs titles and fragments by position.
        for (int i = 0; i < title.size(); i++) {
            fragments.add(MyAttentionPageFragment.newInstance(i));
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);
        // Tabs are added in title order, so tab i matches page i once setupWithViewPager links
        // them.
        for (int i = 0; i < title.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // 30 dp converted to pixels for the screen density. The same value is used as the gap
        // between tabs and as the strip's left and right padding.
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

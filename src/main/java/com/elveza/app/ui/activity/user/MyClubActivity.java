/*
 * Builds a three-page club screen. The first page is a MyClubFragment, and the next two are
 * MyClubJoinFragment instances told apart only by the arguments 1 and 2. initData hands off to
 * initFragment, which wires titles and fragments into a FragmentAdapter, fills the tab segment
 * with matching tabs and links it to the ViewPager. It also makes the back image close the
 * activity. The reused activity_my_production layout must contain the back, tabSegment and
 * contentViewPager ids for the bindings to resolve.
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
import com.elveza.app.ui.fragment.user.MyClubFragment;
import com.elveza.app.ui.fragment.user.MyClubJoinFragment;

import java.util.ArrayList;
import java.util.List;

public class MyClubActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private FragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_my_production;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFragment();
    }

    private void initFragment() {
        // Three titles, so three tabs and three pages. This list and the fragment list below are
        // paired by position and must stay the same length and order.
        List<String> title = new ArrayList<>();
        title.add("我的社团");
        title.add("入团申请");
        title.add("退团申请");
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new MyClubFragment());
        // The same fragment class fills two tabs. The argument 1 gives the second page and 2 gives
        // the third, matching the second and third titles.
        fragments.add(MyClubJoinFragment.newInstance(1));
        fragments.add(MyClubJoinFragment.newInstance(2));

        adapter = new FragmentAdapter(getSupportFragmentManager(), title, fragments);
        viewPager.setAdapter(adapter);

        for (int i = 0; i < title.size(); i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        // 16 dp in pixels, used only as the gap between tabs. No side padding is set on this
        // strip.
        int space = QMUIDisplayHelper.dp2px(activity, 16);

        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(1);
        tabSegment.setHasIndicator(true);

        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

        // The listener is set last, but it only calls finish, so its place in the setup order does
        // not matter.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}

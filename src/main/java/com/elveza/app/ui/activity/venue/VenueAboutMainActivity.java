/*
 * Builds a tabbed pager of a venue's sections from the NavListBean list passed in the intent under
 * list. initTab turns each entry into a tab title and a fragment chosen by its urlName. It hands
 * both lists to one FragmentAdapter, then styles the tab strip and links it to the pager. The back
 * icon only finishes the activity.
 */
package com.elveza.app.ui.activity.venue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.VenueDetailsBean;
import com.elveza.app.ui.fragment.venue.DetailsListFragment;
import com.elveza.app.ui.fragment.venue.VenueAboutFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VenueAboutMainActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<VenueDetailsBean.NavListBean> list;

    @Override
    public int getLayoutId() {
        // isHidenTitle is set inside the layout lookup. This layout supplies its own back icon and
        // tab strip.
        isHidenTitle = true;
        return R.layout.activity_venue_about_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        list = getIntent().getParcelableArrayListExtra("list");

        initTab();
    }

    private void initTab() {
        int count = list.size();

        List<String> tabList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();


        for (int i = 0; i < count; i++) {
            // The title is added first and removed below when no fragment matches. This keeps
            // tabList and fragmentList the same length, so each index in one matches the same
            // entry in the other. For example, entries with urlNames 单页, an unknown value and 图文
            // give two titles and two fragments: VenueAboutFragment at 0 and a type 2
            // DetailsListFragment at 1.
            tabList.add(list.get(i).getName());

            // 单页 and 文章 give VenueAboutFragment, 列表 gives list type 1, and 图文 gives type 2. An
            // entry with any other urlName gets no page, so its title is dropped as well.
            if (list.get(i).getUrlName().equals("单页") || list.get(i).getUrlName().equals("文章")) {
                fragmentList.add(VenueAboutFragment.newInstance(list.get(i).getId()));
            } else if (list.get(i).getUrlName().equals("列表")) {
                fragmentList.add(DetailsListFragment.newInstance(list.get(i).getId(), 1));
            } else if (list.get(i).getUrlName().equals("图文")) {
                fragmentList.add(DetailsListFragment.newInstance(list.get(i).getId(), 2));
            } else {
                tabList.remove(tabList.size() - 1);
            }
        }

        // Titles and fragments are passed as parallel lists, which the adapter pairs by position.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(fragmentAdapter);

        // Tabs come from the filtered tabList rather than from list, so their count matches the
        // number of pages.
        for (int i = 0; i < tabList.size(); i++) {

            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(
                    tabList.get(i)
            );
            tabSegment.addTab(tab);
        }


        // 30dp is converted once and reused both as the spacing between scrolling tabs and as the
        // strip's left and right padding.
        int space = QMUIDisplayHelper.dp2px(activity, 30);
        tabSegment.setHasIndicator(true);
        tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setupWithViewPager(viewpager);


        tabSegment.setPadding(space, 0, space, 0);

        tabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(14));
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_middle));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows one block with a tab strip tied to a ViewPager of three book-category pages, plus a
 * refresh row below. The first bind builds the pages as HomeBookPageFragment instances indexed 0
 * to 2 and links the tabs to the pager. Later binds keep those pages. Tapping the refresh row only
 * posts an IntEvent on the RxBus, so whatever subscribes to it does the refreshing. The activity
 * passed in supplies the support FragmentManager that holds the pages.
 */
package com.elveza.book.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.droidlover.xdroidmvp.event.RxBusImpl;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.book.R;
import com.elveza.book.fragment.HomeBookPageFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.bean.event.IntEvent;
import com.elveza.commonlib.interfaces.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    /**
     * Must be an AppCompatActivity, because its support FragmentManager hosts the pages and its
     * resources give the selected tab colour.
     */
    private AppCompatActivity context;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    private MyItemClickListener listener;
    //今日活动
    private int activityNum = 0;
    //今日阅读人数
    private int peopleNum = 0;

    public HomeRecommendAdapter(AppCompatActivity context) {
        this.context = context;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMargin(
                QMUIDisplayHelper.dpToPx(10),
                QMUIDisplayHelper.dpToPx(10),
                QMUIDisplayHelper.dpToPx(10),
                0);
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        QMUITabSegment tabSegment = holder.getView(R.id.tabSegment);
        ViewPager viewPager = holder.getView(R.id.viewpager);
        // The pager gets the fixed id 999 so that the BELOW rule set on the refresh row can point
        // at it.
        viewPager.setId(999);

        ImageView refreshImg = holder.getView(R.id.refresh_img);
        LinearLayout refreshLayout = holder.getView(R.id.refreshLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        // Places the refresh row under the pager. The cast assumes the parent of refreshLayout is
        // a RelativeLayout; any other parent throws ClassCastException on bind.
        layoutParams.addRule(RelativeLayout.BELOW,999);

        // vlayout rebinds every block when one changes: the pages set up at the first bind stay.
        if (viewPager.getAdapter() == null) {
            initTabFragment(viewPager,tabSegment);
        }
        holder.getView(R.id.refreshLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntEvent event = new IntEvent();
                event.setIndex(66);
                // The event carries only index 66; a subscriber that reacts to that index does the
                // work.
                RxBusImpl.get().post(event);
            }
        });
    }

    /**
     * Builds the tabs and the pages from the same list in the same order, so tab i and page i both
     * belong to index i.
     */
    public void initTabFragment(ViewPager viewPager,QMUITabSegment tabSegment) {
        List<String> tabs = new ArrayList<>();
        tabs.add("电子书");
        tabs.add("有声书");
        tabs.add("视频书");
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            // Each fragment receives its index (0, 1 or 2) and uses it to pick its category.
            fragmentList.add(HomeBookPageFragment.newInstance(i));
        }
        // The pages are added to the activity's FragmentManager, not to a child manager of any
        // fragment.
        viewPager.setAdapter(new FragmentAdapter(context.getSupportFragmentManager(), tabs, fragmentList));

        for (int i = 0; i < tabs.size(); i++) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(tabs.get(i));
            tabSegment.addTab(tab);
        }
        int space = QMUIDisplayHelper.dp2px(context, 30);
        tabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(12));
        tabSegment.setHasIndicator(true);
        tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        tabSegment.setItemSpaceInScrollMode(space); // 设置item之间的间距
        // Ties the tab strip to the pager, so picking a tab switches the page and swiping the
        // pager selects the tab.
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setPadding(QMUIDisplayHelper.dpToPx(10),0,QMUIDisplayHelper.dpToPx(10),0);
        tabSegment.setDefaultSelectedColor(context.getResources().getColor(R.color.theme_color));
    }
    @Override
    public int getItemCount() {
        // There is always one block, whatever the data.
        return 1;
    }

}

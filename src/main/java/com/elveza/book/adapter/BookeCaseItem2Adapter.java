/*
 * Supplies one virtual-layout row holding a tab bar over a fragment pager for two shelf pages.
 * Binding looks up both views, gives the pager a fixed id and then calls initTabFragment. That
 * method builds the fragments, attaches the pager adapter, adds the tabs, and styles the tab bar
 * before linking it to the pager. Tabs and pages come from the same two names, so tab i and page i
 * line up.
 */
package com.elveza.book.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.book.R;
import com.elveza.book.fragment.BookCasePageFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.interfaces.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BookeCaseItem2Adapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    /**
     * Activity whose support fragment manager holds the pager's fragments; it also supplies the
     * inflater and the theme colour.
     */
    private AppCompatActivity context;

    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    private int activityNum=0;
    private int peopleNum=0;

    private MyItemClickListener listener;

    public BookeCaseItem2Adapter(AppCompatActivity context) {
        this.context = context;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper gridLayoutHelper = new LinearLayoutHelper();
        // 10 dp margin on the left, top and right, and none at the bottom.
        gridLayoutHelper.setMargin(QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(10),
                QMUIDisplayHelper.dpToPx(10), 0);
        return gridLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.activity_book_case_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        QMUITabSegment tabSegment = holder.getView(R.id.tabSegment);
        ViewPager viewPager = holder.getView(R.id.viewpager);
        // Set before initTabFragment, so the pager already carries this id when its fragment
        // adapter is attached.
        viewPager.setId(998);
        initTabFragment(viewPager, tabSegment);

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Each call appends tabs to tabSegment, so it expects a tab bar that has none yet.
     */
    public void initTabFragment(ViewPager viewPager, QMUITabSegment tabSegment) {
        List<String> names = new ArrayList<>();
        names.add("未阅读完");
        names.add("已阅读完");

        List<Fragment> fragments = new ArrayList<>();
        int count = names.size();
        // Counts down, so with two names the first page is newInstance(2) and the second is
        // newInstance(1).
        for (int i = count; i > 0; i--) {
            fragments.add(BookCasePageFragment.newInstance(i));
        }
        FragmentAdapter pageAdapter = new FragmentAdapter(context.getSupportFragmentManager(),names,fragments);
        viewPager.setAdapter(pageAdapter);

        // Tabs are added in name order, matching the order of the pages in fragments.
        for (int i = 0; i < count; i++) {
            tabSegment.addTab(new QMUITabSegment.Tab(names.get(i)));
        }
        // 30 dp gap between tabs, which applies because the mode set below is scrollable.
        int space = QMUIDisplayHelper.dp2px(context, 30);
        tabSegment.setTabTextSize(QMUIDisplayHelper.dpToPx(12));
        tabSegment.setHasIndicator(true);
        tabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        tabSegment.setItemSpaceInScrollMode(space);
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setPadding(QMUIDisplayHelper.dpToPx(10),0,QMUIDisplayHelper.dpToPx(10),0);
        tabSegment.setDefaultSelectedColor(context.getResources().getColor(R.color.theme_color));
    }

}

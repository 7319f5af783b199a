/*
 * Builds the home-page menu as one row holding a paged grid. The menu entries are split into pages
 * of four, and each page is a four-column RecyclerView inside a ViewPager, with an indicator for
 * the current page. A tap on a grid cell is mapped back to its entry in the full menu list, and
 * that entry's name chooses which screen opens. The row can be rebound on a recycled holder, so
 * the page-change listener is kept in a view tag; this lets the previous listener be removed
 * before a new one is added.
 */
package com.elveza.zgwy.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.widget.IndicatorView;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.CagegoryViewPagerAdapter;
import com.elveza.zgwy.adapter.HomeMenuAdapter;
import com.elveza.zgwy.bean.HomeMenuBean;
import com.elveza.zgwy.ui.activity.AddChannelActivity;
import com.elveza.zgwy.ui.activity.ConstructionActivity;
import com.elveza.zgwy.ui.activity.LoadWebActivity;
import com.elveza.zgwy.ui.activity.club.ClubListActivity;
import com.elveza.zgwy.ui.activity.community.CivilizationActivity;
import com.elveza.zgwy.ui.activity.featured.CulturalHeritageMainActivity;
import com.elveza.zgwy.ui.activity.subscribe.SubscribeMainActivity;
import com.elveza.zgwy.ui.activity.training.CourseListActivity;
import com.elveza.zgwy.ui.activity.virtuosity.VirtuosityListActivity;
import com.elveza.zgwy.ui.activity.volunteer.VolunteerJoinActivity;
import com.elveza.zgwy.ui.activity.vr.VRListActivity;

import java.util.ArrayList;
import java.util.List;

public class MenueAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private List<HomeMenuBean> menuBean;
    private BaseQuickAdapter.OnItemClickListener myItemClickListener;

    public MenueAdapter(Context context, List<HomeMenuBean> menuBean, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.menuBean=menuBean;
        this.myItemClickListener=onItemClickListener;
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper LinearLayoutHelper = new LinearLayoutHelper();
        // Padding is left, top, right, bottom: 10dp on three sides and 8dp at the bottom,
        // converted to pixels.
        LinearLayoutHelper.setPadding(QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(10), QMUIDisplayHelper.dpToPx(8));
        LinearLayoutHelper.setBgColor(Color.WHITE);

        return LinearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.home_layout_menue, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        LinearLayout home_entrance = (LinearLayout) holder.getView(R.id.home_entrance);
        ViewPager viewPager = (ViewPager) holder.getView(R.id.viewpager);
        IndicatorView indicator = (IndicatorView) holder.getView(R.id.indicator);
        // Heights come from a quarter of the screen width in pixels, minus 10 for the container
        // and 30 for the pager. On a 1080 px wide screen that gives 260 and 240 px.
        LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)((QMUIDisplayHelper.getScreenWidth(context)/4f)-10));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)((QMUIDisplayHelper.getScreenWidth(context)/4f)-30));
        home_entrance.setLayoutParams(lp_content);
        viewPager.setLayoutParams(lp);

        LayoutInflater inflater = LayoutInflater.from(context);
        double itemCount = (double) menuBean.size();
        // Pages hold four entries, rounded up: ten entries give ceil(2.5) = 3 pages, the last
        // holding two. An empty menu gives no pages.
        int pageCounts = (int) Math.ceil(itemCount/4);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pageCounts; i++) {
            // Inflated against the pager for its layout params but not attached; the list of pages
            // goes to the pager adapter below.
            PRecyclerView rv = (PRecyclerView) inflater.inflate(R.layout.home_reccyclerview, viewPager, false);
            rv.setLayoutParams(lp);
            rv.setLayoutManager(new GridLayoutManager(context, 4));
            // Every page adapter receives the whole menu list together with its page index i.
            HomeMenuAdapter firstFragmentAdapter = new HomeMenuAdapter(R.layout.home_entrance_vp_item, menuBean, i);
            // Copied into a final local so the listener below can read this page's index.
            final int finalI = i;
            firstFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Turns the position within the page into an index in menuBean: the second
                    // cell (position 1) on page 2 maps to 1 + 2 * 4 = 9.
                    position = position + finalI * 4;
                    // Dispatch goes by the entry's display name; a name that matches no case opens
                    // nothing.
                    switch (menuBean.get(position).name) {
                        case "群众艺术团":
                            Router.newIntent((Activity)context).to(ClubListActivity.class).launch();
                            break;
                        case "文明创建":
                            Router.newIntent((Activity)context).to(CivilizationActivity.class).launch();
                            break;
                        case "资讯":
                            break;
                        case "非遗文化":
                            Router.newIntent((Activity)context).to(CulturalHeritageMainActivity.class).launch();
                            break;
                        case "预约":
                            Router.newIntent((Activity)context).to(SubscribeMainActivity.class).launch();
                            break;
                        case "配送":
                            break;
                        case "场馆":
                            break;
                        case "作品":
                            break;
                        case "周边":
                            Router.newIntent((Activity)context).to(AddChannelActivity.class).launch();
                            break;
                        case "培训":
                            Router.newIntent((Activity)context).to(CourseListActivity.class).launch();
                            break;
                        case "艺术交流":
                            Router.newIntent((Activity)context).to(ConstructionActivity.class).launch();
                            break;
                        case "全景":
                            // This entry opens the web screen and passes a fixed page address
                            // under the url key.
                            Router.newIntent((Activity)context).
                                    putString("url","http://vr.example/panorama/index.html").
                                    to(LoadWebActivity.class).launch();
                            break;
                        case "加入志愿者":
                            Router.newIntent((Activity)context).to(VolunteerJoinActivity.class).launch();
                            break;
                        case "全景展示":
                            Router.newIntent((Activity)context).
                                    to(VRListActivity.class).launch();
                            break;
                        case "直播":
                            // These two entries navigate by ARouter path strings rather than a
                            // target class.
                            ARouter.getInstance().build("/live/list").navigation();//执行一次跳转
                            break;
                        case "书屋":
                            ARouter.getInstance().build("/book/list").navigation();//执行一次跳转
                            break;
                        case "虔州风韵":
                            Router.newIntent((Activity)context).to(VirtuosityListActivity.class).launch();
                            break;
                    }
                }
            });
            rv.setAdapter(firstFragmentAdapter);
            views.add(rv);
        }
        // A new pager adapter is set on every bind, replacing the pages from any earlier bind.
        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        // The listener added by an earlier bind of this pager is kept under the R.id.viewpager
        // tag. Removing it first stops a recycled pager from collecting several listeners that all
        // update the indicator.
        Object oldListener = viewPager.getTag(R.id.viewpager);
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
            viewPager.setTag(R.id.viewpager, null);
        }
        // With a single page the indicator is hidden and no listener is registered, so the tag
        // stays cleared.
        if (viewPager.getAdapter().getCount() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setIndicatorCount(viewPager.getAdapter().getCount());
            // Starts the indicator at the page the pager currently reports instead of assuming
            // page 0.
            indicator.setCurrentIndicator(viewPager.getCurrentItem());
            ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setCurrentIndicator(position);
                }
            };
            viewPager.addOnPageChangeListener(pageListener);
            // Stored so that the next bind can find and remove this listener.
            viewPager.setTag(R.id.viewpager, pageListener);
        }

    }

    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    @Override
    public int getItemCount() {
        // Always one row; paging happens inside the ViewPager.
        return 1;
    }
}

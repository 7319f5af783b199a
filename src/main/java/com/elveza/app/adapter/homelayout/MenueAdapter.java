/*
 * Builds a single home-page row holding a paged grid of menu entries. The entry list is split into
 * pages of four, each page a RecyclerView with a four-column grid inside a ViewPager, and an
 * indicator tracks the visible page. Tapping an entry maps its page-relative position back to the
 * full list, reads its netUrl, turns that path into a type index and launches the matching screen
 * with the entry name as the "title" extra. Each bind rebuilds all pages, and the ViewPager's tag
 * carries the page listener so a rebind can detach the previous one.
 */
package com.elveza.app.adapter.homelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qcloud.live.LiveListActivity;
import com.qcloud.live.activity.VideoActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;
import com.elveza.app.adapter.CagegoryViewPagerAdapter;
import com.elveza.app.adapter.HomeMenuAdapter;
import com.elveza.app.bean.HomeMenuBean;
import com.elveza.app.ui.activity.club.ClubListActivity;
import com.elveza.app.ui.activity.community.CommunityActivity;
import com.elveza.app.ui.activity.featured.CulturalHeritageMainActivity;
import com.elveza.app.ui.activity.production.ProductionListActivity;
import com.elveza.app.ui.activity.subscribe.SubscribeMainActivity;
import com.elveza.app.ui.activity.training.TrainMainActivity;
import com.elveza.app.ui.activity.virtuosity.VirtuosityListActivity;
import com.elveza.app.ui.activity.vr.VRListActivity;
import com.elveza.book.BookMallActivity;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.widget.IndicatorView;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MenueAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * Full menu list shared with every page adapter and used to resolve taps; the reference is
     * stored as given, so later changes to the same list show up on the next bind.
     */
    private List<HomeMenuBean> menuBean;
    private OnItemClickListener myItemClickListener;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;


    public MenueAdapter(Context context, List<HomeMenuBean> menuBean, OnItemClickListener myItemClickListener) {
        this.context = context;
        this.menuBean = menuBean;
        this.myItemClickListener = myItemClickListener;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Wraps the row in 10dp padding on the left, top and right and 8dp at the bottom, on a white
     * background.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setPadding(QMUIDisplayHelper.dpToPx(10),
                QMUIDisplayHelper.dpToPx(10),
                QMUIDisplayHelper.dpToPx(10),
                QMUIDisplayHelper.dpToPx(8));
        linearLayoutHelper.setBgColor(Color.WHITE);
        return linearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_menue, parent, false));
    }

    /**
     * Entries per page, used to map a tap back into the full list; the page count and grid column
     * count below use the literal 4, so all three have to change together.
     */
    public static final int HOME_ENTRANCE_PAGE_SIZE = 4;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The entrance container, pager and indicator all come from the one inflated layout, so a
        // recycled holder brings back the same ViewPager on the next bind.
        LinearLayout llEntrance = holder.getView(R.id.home_entrance);
        ViewPager mViewPager = holder.getView(R.id.viewpager);
        final IndicatorView indicatorView = holder.getView(R.id.indicator);

        // Heights follow the screen width: the entrance container gets a quarter of it minus 10
        // and the ViewPager a quarter minus 30, e.g. a 1080-wide screen gives 260 and 240.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ((int) (QMUIDisplayHelper.getScreenWidth(context) / 4f - 10))
        );

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ((int) (QMUIDisplayHelper.getScreenWidth(context) / 4f - 30))
        );
        llEntrance.setLayoutParams(params);
        mViewPager.setLayoutParams(params2);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Page count rounds up so a partial last page still gets a page, e.g. 10 entries give 2.5
        // and so 3 pages; an empty list gives 0 pages.
        double page = (menuBean.size() * 1.0d) / 4d;
        //计算ViewPager页数
        int pageNum = (int) Math.ceil(page);
        List<View> listViews = new ArrayList<>();
        for (int i = 0; i < pageNum; i++) {
            // Each page gets its own RecyclerView, grid manager and adapter; the adapter receives
            // the whole list plus the page index i.
            PRecyclerView recyclerView = (PRecyclerView) inflater.inflate(R.layout.home_reccyclerview, mViewPager, false);
            recyclerView.setLayoutParams(params2);
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(manager);
            //每个页面都是inflate出一个新实例
            HomeMenuAdapter adapter = new HomeMenuAdapter(context, R.layout.home_entrance_vp_item, menuBean, i);
            // Captured copy of the page index, since the anonymous click handler needs an
            // effectively final value.
            final int finalI = i;
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Converts the page-relative position into an index into the full list, e.g.
                    // the second entry (position 1) on the third page (finalI 2) gives 1 + 2 * 4 =
                    // 9.
                    int pos = position + finalI * HOME_ENTRANCE_PAGE_SIZE;
                    {
                        // The name is read before the netUrl check so the toast can say which
                        // entry lacks a url.
                        String name = menuBean.get(pos).name;
                        Log.d("xxhmmm:", name);
                        // An entry without a netUrl only shows a toast and does not navigate.
                        if (TextUtils.isEmpty(menuBean.get(pos).netUrl)) {
                            ToastUtils.showShortToast(Latte.getApplicationContext(), "参数错误:" + name + " url 为空");
                            return;
                        }
                        String url = menuBean.get(pos).netUrl;

                        // Known paths map to type indexes 0 to 11; any other path gets -1, which
                        // the second switch's default ignores, so an unknown entry does nothing on
                        // tap.
                        int type;
                        switch (url) {
                            case "/yst":
                                type = 0;
                                break;
                            case "/fywh":
                                type = 1;
                                break;
                            case "/zpjs":
                                type = 2;
                                break;
                            case "/qjzt":
                                type = 3;
                                break;
                            case "/gyhd":
                                type = 4;
                                break;
                            case "/dj":
                                type = 5;
                                break;
                            case "/ysjl":
                                type = 6;
                                break;
                            case "/pxyz":
                                type = 7;
                                break;
                            case "/yy":
                                type = 8;
                                break;
                            case "/wszb":
                                type = 9;
                                break;
                            case "/sp":
                                type = 10;
                                break;
                            case "/sw":
                                type = 11;
                                break;
                            default:
                                type = -1;
                                break;
                        }

                        // Every launch casts the context to Activity, so this adapter must be
                        // built with an Activity context or a tap throws ClassCastException; each
                        // screen receives the entry name under the "title" key.
                        switch (type) {
                            case 0:
                                Router.newIntent((Activity) context)
                                        .to(ClubListActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();

                                break;
                            case 1:
                                Router.newIntent((Activity) context)
                                        .to(CulturalHeritageMainActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            case 2:
                                Router.newIntent((Activity) context)
                                        .to(VirtuosityListActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            case 3:
                                Log.d("xxhmenuBean", menuBean.get(pos).name);
                                Router.newIntent((Activity) context)
                                        .to(VRListActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            case 4:

                                Router.newIntent((Activity) context)
                                        .to(CommunityActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            // Types 4 and 5 open the same screen and differ only in the title
                            // passed along.
                            case 5:
                                Router.newIntent((Activity) context)
                                        .to(CommunityActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            case 6:
                                Router.newIntent((Activity) context)
                                        .to(ProductionListActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            case 7:
                                Router.newIntent((Activity) context)
                                        .putString("title", menuBean.get(pos).name)
                                        .to(TrainMainActivity.class)
                                        .launch();
                                break;
                            case 8:
                                Router.newIntent((Activity) context)
                                        .to(SubscribeMainActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            case 9:

                                Router.newIntent((Activity) context)
                                        .to(LiveListActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            case 10:
                                Router.newIntent((Activity) context)
                                        .to(VideoActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            case 11:
                                Router.newIntent((Activity) context)
                                        .to(BookMallActivity.class)
                                        .putString("title", menuBean.get(pos).name)
                                        .launch();
                                break;
                            default:
                                break;
                        }
                    }

                }
            });
            recyclerView.setAdapter(adapter);
            listViews.add(recyclerView);
        }

        // The page views are handed to the pager adapter in the order built, so pager page i is
        // the list created with index i.
        mViewPager.setAdapter(new CagegoryViewPagerAdapter(listViews));

        // A single page hides the indicator; otherwise it is sized to the page count and synced to
        // the current page. With zero pages the count is 0 and the else branch runs.
        if (mViewPager.getAdapter().getCount() == 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setIndicatorCount(mViewPager.getAdapter().getCount());
            indicatorView.setCurrentIndicator(mViewPager.getCurrentItem());
            // The previous bind's page listener is kept in the ViewPager's tag under its own view
            // id; removing it first keeps a recycled ViewPager from collecting one listener per
            // bind and updating the indicator several times per swipe.
            Object oldListener = mViewPager.getTag(R.id.viewpager);
            if (oldListener instanceof ViewPager.OnPageChangeListener) {
                mViewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
            }
            // The listener captures this bind's indicatorView, so it is replaced on every bind
            // rather than added once.
            ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicatorView.setCurrentIndicator(position);
                }
            };
            mViewPager.setTag(R.id.viewpager, pageListener);
            mViewPager.addOnPageChangeListener(pageListener);
        }

    }

    /**
     * The whole menu lives in one row, so this adapter always contributes exactly one item.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}

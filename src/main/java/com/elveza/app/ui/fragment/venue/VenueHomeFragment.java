/*
 * Renders a venue's home page from a VenueDetailsBean passed in the arguments: a vertical notice
 * ticker, a horizontal exhibition strip and an HTML introduction in a WebView. initData reads the
 * bean once, fills the exhibition list and ticker views, configures the WebView and then attaches
 * the exhibition adapter. Taps on the ticker and on exhibitions open detail screens by id or URL,
 * and the three "more" links use the same bean to open the notice, hall and about screens. View
 * fields are bound in onCreateView and released in onDestroyView, so they are usable only between
 * those calls.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.VenueDetailsBean;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.app.ui.activity.Information.InfomationMinorActivity;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.venue.VenueAboutMainActivity;
import com.elveza.app.ui.activity.venue.VenueGalleryActivity;
import com.elveza.app.weight.RxTextViewVerticalMore;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VenueHomeFragment extends BaseListFragment {
    /**
     * Bundle key for the serialized VenueDetailsBean.
     */
    private static final String BEAN = "bean";
    @BindView(R.id.title_tv)
    RxTextViewVerticalMore titleTv;
    @BindView(R.id.vr_layout)
    CardView vrLayout;
    @BindView(R.id.vr_recyclerview)
    PRecyclerView vrRecyclerview;
    @BindView(R.id.m_webView)
    WebView mWebView;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView uses it to release the
     * bound views.
     */
    Unbinder unbinder;
    private ListAdapter adapter;
    /**
     * Backing list for the exhibition adapter; it stays empty when the bean or its exhibition list
     * is null.
     */
    private List<VenueDetailsBean.ExhibitonListBean> exhibitonList;
    /**
     * Ticker views built from the notice titles, one per notice in the same order.
     */
    private List<View> viewList;
    private VenueDetailsBean detailsBean;

    public static VenueHomeFragment newInstance(VenueDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, bean);
        VenueHomeFragment fragment = new VenueHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewList = new ArrayList<>();
        detailsBean = (VenueDetailsBean) getArguments().getSerializable(BEAN);
        exhibitonList = new ArrayList<>();
        // With no bean nothing is filled or configured, but the recycler still gets an adapter
        // over the empty list.
        if (detailsBean != null) {
            if (detailsBean.getExhibitonList() != null) {
                exhibitonList.addAll(detailsBean.getExhibitonList());
            } else {
                // A missing exhibition list hides the whole exhibition card rather than showing an
                // empty strip.
                vrLayout.setVisibility(View.GONE);
            }

            final List<VenueDetailsBean.NewsInfoBean> newsInfo = detailsBean.getNewsInfo();
            if (newsInfo != null) {
                // The views are built before setViews so the ticker receives the full list.
                setUPMarqueeView(newsInfo);
                titleTv.setViews(viewList);
                titleTv.setOnItemClickListener(new RxTextViewVerticalMore.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        // Opens the tapped notice's details by its id.
                        Router.newIntent(context)
                                .putString("id", newsInfo.get(position).getId())
                                .to(InfomationDetailsActivity.class)
                                .launch();
                    }
                });
            }

            WebSettings settings = mWebView.getSettings();
            // When settings are unavailable the method returns here, which also skips
            // initRecyclerView.
            if (settings == null) {
                return;
            }
            settings.setJavaScriptEnabled(true); //表示支持js
            settings.setSavePassword(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setSupportZoom(false); //不支持缩放
            mWebView.setWebViewClient(new TMWebViewClient());
            // The venue content is an HTML string loaded with no base URL, so relative links in it
            // have no page address to resolve against.
            mWebView.loadDataWithBaseURL(null, detailsBean.getVenueContent(), "text/html", "utf-8", null);
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new ListAdapter(R.layout.fragment_venue_home_list_item, exhibitonList);
        vrRecyclerview.addItemDecoration(new DividerItemDecoration(context));
        vrRecyclerview.setAdapter(adapter);
        // Exhibitions scroll horizontally, each separated by a DividerItemDecoration.
        vrRecyclerview.horizontalLayoutManager(context);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the exhibition's URL in LoadWebActivity and passes its title for display.
        Router.newIntent(context)
                .putString("url", exhibitonList.get(position).getUrl())
                .putString("title", exhibitonList.get(position).getTitle())
                .to(LoadWebActivity.class)
                .launch();
    }

    public class ListAdapter extends BaseQuickAdapter<VenueDetailsBean.ExhibitonListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<VenueDetailsBean.ExhibitonListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, VenueDetailsBean.ExhibitonListBean item) {
            if (item != null) {
                // Each row shows the title and loads the front cover image into cover_img.
                holder.setText(R.id.title_tv, item.getTitle());
                GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) holder.getView(R.id.cover_img));
            }
        }
    }

    @OnClick({R.id.notice_more, R.id.vr_more, R.id.introduce_more})
    public void onViewClicked(View view) {
        // Every branch reads detailsBean, so these links require a non-null bean passed to
        // newInstance.
        switch (view.getId()) {
            case R.id.notice_more:
                // 更多通告
                Router.newIntent(context)
                        .putString("venueId", detailsBean.getId())
                        .to(InfomationMinorActivity.class)
                        .launch();
                break;
            case R.id.vr_more:
                // 展厅
                Router.newIntent(context)
                        .putString("id", detailsBean.getId())
                        .to(VenueGalleryActivity.class)
                        .launch();
                break;
            case R.id.introduce_more:
                List<VenueDetailsBean.NavListBean> navList = detailsBean.getNavList();
                // The raw cast requires the nav list to be an ArrayList at run time; any other
                // List type throws ClassCastException here.
                ArrayList<VenueDetailsBean.NavListBean> lists = (ArrayList) navList;

                Router.newIntent(context)
                        .putParcelableArrayList("list", lists)
                        .to(VenueAboutMainActivity.class)
                        .launch();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and click handlers to the inflated view and keeps the handle
        // for release.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; the handle throws if it is unbound a second
        // time.
        unbinder.unbind();
    }

    private void setUPMarqueeView(List<VenueDetailsBean.NewsInfoBean> news) {
        int len = news.size();
        // Every notice becomes one view, so a view's position matches its index in the notice
        // list.
        for (int i = 0; i < len; i++) {
            // Each notice title goes into its own inflated TextView; the null parent leaves it
            // unattached until the ticker takes it.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.home_layout_broadcast_textview, null);
            textView.setText(news.get(i).getTitle());
            viewList.add(textView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        fitsSystemWindows(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue_home;
    }
}

/*
 * Shows a paged, pull-to-refresh list of items tied to one venue, where the list kind (1, 2 or 3)
 * chosen at creation decides three things: which presenter request fetches pages, which collect
 * code is sent when the user toggles a row's collect box, and which details screen a tapped row
 * opens. initData reads the arguments, builds the adapter over the shared list and issues the
 * first request. Refresh resets pageIndex to 1 and load-more increments it before requesting
 * again. Results come back through loadData, which clears the list only for page 1, appends each
 * page, and switches the loading view between content and empty.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueSubcribeListAdapter;
import com.elveza.app.bean.NearbyBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.present.NearbyListPresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's callback through loadData, and as the listener for child clicks on the
 * collect checkbox in each row.
 */
public class SubscribeListFragment extends BaseListFragment implements PrensentInterface.Presenter, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * The page to request next; the value 1 makes loadData treat the response as a fresh list
     * rather than an extra page.
     */
    private int pageIndex = 1;
    /**
     * The adapter holds this same list instance, so clears and appends made here appear only after
     * a notify call on the adapter.
     */
    private List<NearbyBean.nearby> list;
    private VenueSubcribeListAdapter adapter;
    private NearbyListPresent mPresent;
    /**
     * Bundle keys under which newInstance stores the venue id and the list kind, and from which
     * initData reads them back.
     */
    private static String ID = "id";
    private static String TYPE = "type";
    private String venueId;
    /**
     * List kind: 1, 2 and 3 each select a request, a collect code and a details screen; any other
     * value makes switchPageRequest send nothing and row taps do nothing.
     */
    private int type = 1;
    /**
     * Collect code passed to postCollect; only switchPageRequest sets it, so it stays 0 until the
     * first request for a known list kind.
     */
    private int collectionType ;

    /**
     * Puts the id and kind into the fragment's arguments Bundle so initData can read them, instead
     * of passing them through a constructor.
     */
    public static SubscribeListFragment newInstance(String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putInt(TYPE, type);
        SubscribeListFragment fragment = new SubscribeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments returns null unless arguments were set, so the fragment has to be created
        // through newInstance.
        venueId = getArguments().getString(ID);
        type = getArguments().getInt(TYPE);
        // The presenter and adapter must exist before switchPageRequest runs, because it calls the
        // presenter and the results fill the adapter's list.
        initRecyclerView();
        switchPageRequest();
    }

    private void initRecyclerView() {
        // The presenter is given this fragment and delivers its results back to loadData.
        mPresent = new NearbyListPresent(context, this);
        list = new ArrayList<>();
        adapter = new VenueSubcribeListAdapter(R.layout.activity_venue_subcribe_list_item, list, type);
        recyclerview.verticalLayoutManager(context);
        recyclerview.addItemDecoration(new DividerItemDecoration(context));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The fragment itself receives both pull-to-refresh and load-more events from the layout.
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Chooses the request from the list kind; for example type 2 sets collectionType to 15 and
     * calls getActivityRequest with the venue id, two "-" values, 0 and the current pageIndex.
     */
    private void switchPageRequest() {
        switch (type) {
            case 1:
                collectionType = 16;
                mPresent.getSiteRequest(venueId, "-", "-", 0, pageIndex);
                break;
            case 2:
                collectionType = 15;
                mPresent.getActivityRequest(venueId, "-", "-", 0, pageIndex);
                break;
            case 3:
                collectionType = 22;
                mPresent.getCultureRequest(venueId, pageIndex);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting to 1 makes loadData clear the old rows before adding the new first page.
        pageIndex = 1;
        switchPageRequest();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Incremented before the request, so starting from page 1 the first load-more asks for
        // page 2 and the next for page 3.
        pageIndex++;
        switchPageRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position indexes the shared list, which the adapter shows in the same order.
        NearbyBean.nearby item = list.get(position);
        if (item == null) {
            return;
        }
        // Each case passes the row's id under the key "id" to the details screen that matches the
        // list kind.
        switch (type) {
            case 1: {//场馆
                Router.newIntent(context).putString("id", item.getId()).to(SiteDetailsActivity.class).launch();
            }
            break;
            case 2: {//活动
                Router.newIntent(context).putString("id", item.getId()).to(ActivityDetailsActivity.class).launch();
            }
            break;
            case 3: {//文化
                Router.newIntent(context).putString("id", item.getId()).to(CultureDetailsActivity.class).launch();
            }
            break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final NearbyBean.nearby bean = list.get(position);
        if (bean == null)
            return;
        switch (view.getId()) {
            case R.id.collect_cbx: {
                final CheckBox checkBox = (CheckBox) view;
                // Only logged-in users can collect; for anyone else the box is unchecked again and
                // the login prompt is shown.
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postCollect(context, bean.getId(), collectionType, bean.getTitle(),
                            bean.getAddress(), bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    // By the time this runs the checkbox already shows the user's
                                    // new choice, so its checked state tells whether the request
                                    // collected or uncollected the item.
                                    if (isSuccess) {
                                        // The count is updated locally rather than fetched again;
                                        // for example 4 becomes 5 on collect and 3 on uncollect,
                                        // while 0 stays 0 because it is never lowered below zero.
                                        int collectionCount = bean.getCollectionCount();
                                        if (checkBox.isChecked()) {
                                            bean.setIsCollect(1);
                                            bean.setCollectionCount(collectionCount + 1);
                                        } else {
                                            if (collectionCount >= 1) {
                                                bean.setCollectionCount(collectionCount - 1);
                                            }
                                            bean.setIsCollect(0);
                                        }
                                        SubscribeListFragment.this.adapter.notifyData(list);
                                    } else {
                                        // On failure the box goes back to the collect state stored
                                        // in the bean.
                                        checkBox.setChecked(bean.getIsCollect() != 0);
                                        showToast("收藏失败");
                                    }
                                }
                            });
                } else {
                    checkBox.setChecked(false);
                    showNoLogin();
                }
            }
            break;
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
    public void loadData(Object o) {
        // Results of any other type are ignored here.
        if (o instanceof NearbyBean) {
            NearbyBean listBean = (NearbyBean) o;
            if (listBean != null) {
                int size = listBean.datas.size();
                // Page 1 replaces the rows and ends the refresh animation; every later page
                // appends and ends the load-more animation.
                if (pageIndex == 1) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (size > 0) {
                    xloading.showContent();
                    for (int i = 0; i < size; i++) {
                        list.add(listBean.datas.get(i));
                    }
                } else {
                    // An empty later page keeps the rows already shown; the empty view appears
                    // only when the list holds nothing at all.
                    if (list.size() == 0) {
                        xloading.showEmpty();
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        }
    }
}

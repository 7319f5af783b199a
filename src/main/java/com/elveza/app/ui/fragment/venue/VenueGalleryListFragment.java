/*
 * Shows one venue's galleries as a paged, pull-to-refresh list and lets a logged-in user toggle
 * each gallery's collection state. The venue id arrives through the arguments set by newInstance.
 * initData builds the adapter over the shared list and fetches page 1, and refresh or load-more
 * adjusts pageIndex before fetching again. Each response either replaces the list (page 1) or
 * appends to it, and tapping an item opens its details by id. The collect checkbox posts the
 * change and, on success, updates that item's count and flag in place before redrawing its row.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeGalleryAdapter;
import com.elveza.app.bean.SubscribeGalleryBean;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VenueGalleryListFragment extends BaseListFragment
        implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TYPE = "ARG_TYPE";
    private static final String PAGE = "ARG_PAGE";
    /**
     * Bundle key under which newInstance stores the venue id and initData reads it back.
     */
    private static String VENUE = "ARG_VENUE";
    private int type = 1;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    private String venueId;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and load-more raises it
     * before fetching.
     */
    private int pageIndex = 1;
    private SubscribeGalleryAdapter adapter;
    /**
     * Backing list handed to the adapter, so every change here must be followed by a notify call
     * for the rows to update.
     */
    private List<SubscribeGalleryBean.gallery> list;
    private int mPage;

    public static VenueGalleryListFragment newInstance(String venueId) {
        Bundle args = new Bundle();
        args.putString(VENUE, venueId);
        VenueGalleryListFragment fragment = new VenueGalleryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() returns null unless arguments were set, as newInstance does, so this
        // fragment must be created through it.
        venueId = getArguments().getString(VENUE);
        initRecyclerView();
        // Initial load: pageIndex is still 1, so the response fills an empty list.
        getListRequest();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new SubscribeGalleryAdapter(R.layout.fragment_gallery_list_item, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);

        // The fragment itself receives the refresh and load-more callbacks, which lead to
        // onRefresh and onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getListRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Advancing before the request means the response handler sees pageIndex above 1 and
        // appends instead of replacing.
        pageIndex++;
        getListRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Position indexes the shared list directly, which matches adapter rows because the
        // adapter was built on that same list.
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(GalleryDetailsActivity.class)
                .launch();
    }

    public void getListRequest() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("venueId", venueId);
            jsonObject.put("PageIndex", pageIndex);
            // Each request asks for six galleries; an empty page leaves the list unchanged and
            // shows the empty view only if nothing was loaded before.
            jsonObject.put("PageSize", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList")
                .upJson(jsonObject.toString());
        // The JSON body is posted and the reply parsed into SubscribeGalleryBean, which
        // ProgressSubscriber hands to onSuccess.
        request.execute(SubscribeGalleryBean.class)
                .subscribe(new ProgressSubscriber<SubscribeGalleryBean>(context) {
                    @Override
                    public void onSuccess(SubscribeGalleryBean myse) {
                        if (myse != null) {
                            int size = myse.datas.size();
                            // Page 1 means a fresh load or refresh, so old rows are dropped and
                            // the refresh indicator closed; any later page only ends the load-more
                            // indicator.
                            if (pageIndex == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                                contentLayout.finishRefresh();
                            } else {
                                contentLayout.finishLoadMore();
                            }

                            if (size > 0) {
                                xloading.showContent();
                                // Items are appended in server order; for example page 2 with six
                                // items takes the list size from 6 to 12.
                                for (int i = 0; i < size; i++) {
                                    list.add(myse.datas.get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view1, int position) {
        // Only the collect checkbox inside a row is handled; clicks on other child views do
        // nothing here.
        if (view1.getId() == R.id.collect_tv) {
            CheckBox checkBox = (CheckBox) view1;
            // 先判断是否登录
            if (TokenManager.getInstance().isLogin()) {
                SubscribeGalleryBean.gallery bean = list.get(position);

                if (bean == null) {
                    return;
                }
                // By the time this runs the click has already toggled the box, so its pre-click
                // state is the inverse of the current one.
                final boolean wasChecked = !checkBox.isChecked();

                // The outcome arrives in getResult, where the box's current checked state decides
                // whether the count goes up or down.
                CommentRequest.postCollect(context, bean.getId(), 23, bean.getTitle(), "", 0, bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean isSuccess) {
                        if (isSuccess) {
                            int favoriteTotal = bean.getCollectionCount();
                            // Unchecked means the item left the collection: a count of 5 becomes 4
                            // with the flag set to 0, while a count of 0 is left as is and the
                            // flag is not touched.
                            if (!checkBox.isChecked()) {
                                if (favoriteTotal >= 1) {
                                    bean.setCollectionCount(favoriteTotal - 1);
                                    bean.setIsCollect(0);
                                }
                            } else {
                                // Checked means the item was added: a count of 5 becomes 6 and the
                                // flag becomes 1.
                                bean.setCollectionCount(favoriteTotal + 1);
                                bean.setIsCollect(1);
                            }
                            // Redraws only that row so the new count and state appear.
                            VenueGalleryListFragment.this.adapter.notifyItemChanged(position);
                        } else {
                            // A failed request restores the box to the state it had before the
                            // click.
                            checkBox.setChecked(wasChecked);
                            showToast("收藏失败");
                        }
                    }
                });
            } else {
                // Without a login the toggle from the click is undone by unchecking the box before
                // the login prompt.
                checkBox.setChecked(false);
                showNoLogin();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }
}

/*
 * Shows a venue's courses as a paged, pull-to-refresh list, fetching ten per page from the course
 * list endpoint with the venue id and the current pageIndex. Refresh sets pageIndex to 1 and
 * load-more increments it before each request. The response handler ends the matching refresh or
 * load-more animation, clears the shared list only for page 1, appends the page, and switches the
 * loading view between content and empty. Tapping a row opens its details screen. The row's
 * collect checkbox posts a collect request with code 17 and, when that succeeds, updates the row's
 * collect flag and count.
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
import com.elveza.app.adapter.TrainingListAdapter;
import com.elveza.app.bean.TrainingBean;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VenueCourseListFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String PAGE = "ARG_PAGE";
    private static final String TYPE = "ARG_TYPE";
    private int mPage;
    private int type = 0;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    /**
     * The adapter is given this same list instance, so changes to list appear after
     * notifyDataSetChanged or notifyData.
     */
    private TrainingListAdapter adapter;
    private List<TrainingBean.DatasBean> list;
    /**
     * Page requested next; 1 marks a fresh list that the response handler clears before filling.
     */
    private int pageIndex = 1;
    private static String VENUE = "ARG_VENUE";

    private String venueId;


    /**
     * Stores the venue id under the VENUE key so that initData can read it back from the
     * arguments.
     */
    public static VenueCourseListFragment newInstance(String venueId) {
        Bundle args = new Bundle();
        args.putString(VENUE, venueId);
        VenueCourseListFragment fragment = new VenueCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments is null unless the fragment was created through newInstance.
        venueId = getArguments().getString(VENUE);
        // The list and adapter must exist before the first request, because its response writes
        // into them.
        initRecyclerView();
        getListRequest();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new TrainingListAdapter(R.layout.activity_training_list_item, list,true);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // The fragment itself handles both pull-to-refresh and load-more from the content layout.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting to 1 makes the response handler replace the rows rather than append to them.
        pageIndex = 1;
        getListRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Incremented before the request, so starting from page 1 the first load-more asks for
        // page 2.
        pageIndex++;
        getListRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The course id of the tapped row is passed to the details screen under the key "id".
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(TrainingDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the shared list, which the adapter shows in the same order.
        final TrainingBean.DatasBean bean = list.get(position);
        if (bean == null)
            return;
        switch (view.getId()) {
            case R.id.collect_cbx: {
                final CheckBox checkBox = (CheckBox) view;
                // Only logged-in users can collect; for anyone else the box is unchecked again and
                // the login prompt is shown.
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postCollect(context, bean.getId(), 17, bean.getTitle(),
                            bean.getAddress(), bean.getCollectionCount(), bean.getCover(), new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // The count is changed locally rather than fetched again;
                                        // for example 7 becomes 8 on collect and 6 on uncollect,
                                        // and 0 stays 0 because it is never lowered below zero.
                                        int collectionCount = bean.getCollectionCount();
                                        // The checkbox already shows the user's new choice when
                                        // this runs, so its state tells whether the request
                                        // collected or uncollected the course.
                                        if (checkBox.isChecked()) {
                                            bean.setIsCollect(1);
                                            bean.setCollectionCount(collectionCount + 1);
                                        } else {
                                            if (collectionCount >= 1) {
                                                bean.setCollectionCount(collectionCount - 1);
                                            }
                                            bean.setIsCollect(0);
                                        }
                                        VenueCourseListFragment.this.adapter.notifyData(list);
                                    } else {
                                        // On failure the box is restored to its previous state and a
                                        // toast reports that collecting failed.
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

    /**
     * Sends the venue id, the current pageIndex and a fixed page size of 10; the response fills
     * the shared list.
     */
    public void getListRequest() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("venueId", venueId);
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/courses/v1/pcOrApp-getPageCourseList")
                .upJson(jsonObject.toString())
                .execute(TrainingBean.class)
                .subscribe(new ProgressSubscriber<TrainingBean>(context) {
                    @Override
                    public void onSuccess(TrainingBean activityBean) {
                        if (activityBean != null) {
                            int size = activityBean.getDatas().size();
                            // Page 1 replaces the rows and ends the refresh animation; later pages
                            // append and end the load-more animation.
                            if (pageIndex == 1) {
                                list.clear();
                                contentLayout.finishRefresh();
                            } else {
                                contentLayout.finishLoadMore();
                            }
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(activityBean.getDatas().get(i));
                                }
                            } else {
                                // An empty later page keeps the rows already shown; the empty view
                                // appears only when nothing has been loaded.
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            // Even with no body, the pending animation is ended so the layout does
                            // not stay in its loading state.
                            if (pageIndex == 1) {
                                contentLayout.finishRefresh();
                            } else {
                                contentLayout.finishLoadMore();
                            }
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                        // Runs after both branches, so the list redraws after every successful
                        // response.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming also reapplies fitsSystemWindows(true) after the base class resumes.
        fitsSystemWindows(true);
    }
}

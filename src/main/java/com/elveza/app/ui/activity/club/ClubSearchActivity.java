/*
 * Runs a keyword search for clubs and shows the results as a paged, pull-to-refresh list. search
 * stores the keyword, rebuilds the result list and adapter, and asks for the first page. onRefresh
 * and onLoadMore reuse the stored keyword and move pageIndex, and the callback in requestSearch
 * either replaces or extends the shared list before notifying the adapter. Tapping a row opens the
 * club's details, tapping its collect or like box posts that action when the user is logged in,
 * and onClick opens a sort sheet. search must run before the refresh, load-more and click
 * handlers, because it creates the views, list and adapter they use.
 */
package com.elveza.app.ui.activity.club;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.CheckBox;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.ClubListAdapter;
import com.elveza.app.bean.ClubListBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.SearchDao;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ClubSearchActivity extends SearchActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Passed to SearchDao when the activity sets up, and fixed for the life of the activity.
     */
    private  String tabName = "club";
    /**
     * Page number sent with each request. search and onRefresh set it to 1 and onLoadMore adds 1.
     * The response handler reads it to decide whether to clear the list or append to it.
     */
    private int pageIndex = 0;
    /**
     * Last searched keyword, kept so that refresh and load-more repeat the same query.
     */
    private String content = "";
    /**
     * Sent as the sort field of every request; no code in this class assigns it, so it stays 0.
     */
    private int sort = 0;

    private SmartRefreshLayout refreshLayout;
    private PRecyclerView recyclerView;
    private ClubListAdapter adapter;
    /**
     * Backing list shared with the adapter. The click handlers index into it by adapter position,
     * which only works because it is the same object the adapter displays.
     */
    private List<ClubListBean.club> list;
    private XLoadingView xloading;
    private FloatingActionButton floatingbtn;
    /**
     * Built on the first onClick and reused afterwards.
     */
    private QMUIBottomSheet bottomSheet;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The inherited setup runs first, then the search store is created for tabName and the
        // inherited thread is started. Only after that is the result layout installed, which
        // initResultRecyclerView later searches for its views.
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, tabName);
        thread.start();
        setResultView(R.layout.activity_community_search);
    }

    @Override
    public void search(String content) {
        this.content = content;
        // A new keyword starts again at page 1, like a refresh.
        pageIndex = 1;
        initResultRecyclerView();
        requestSearch(content);
    }

    /**
     * Hides the search layout, shows the result layout and looks up the result views inside it.
     * This runs on every search, so each keyword gets a fresh list and adapter, and earlier
     * results are dropped rather than mixed in.
     */
    private void initResultRecyclerView() {
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        floatingbtn = resultLayout.findViewById(R.id.floatingbtn);
        list = new ArrayList<>();
        adapter = new ClubListAdapter(R.layout.activity_club_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // This activity serves as both the refresh and the load-more listener, through onRefresh
        // and onLoadMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Going back to page 1 makes the response clear the list instead of appending to it.
        pageIndex = 1;
        requestSearch(content);
        adapter.refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Example: after page 1 and two load-mores, pageIndex is 3, so the request asks for the
        // third page of 10.
        pageIndex++;
        requestSearch(content);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position indexes the list the adapter shows, so it maps straight to the tapped club. The
        // club's id is passed to the details screen under "id".
        Router.newIntent(activity)
                .putString("id", list.get(position).getId())
                .to(ClubDetailsActivity.class)
                .launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        final CheckBox cb = (CheckBox) view;
        // A CheckBox has already toggled itself before its click listener runs, so the negated
        // current value is the state before the tap. That state is kept so the box can be restored
        // if the request fails.
        final boolean wasChecked = !cb.isChecked();
        // The box is cleared here, and its final state is then decided by the adapter on success
        // or by wasChecked on failure. Example: a box that was unchecked reads true after the tap,
        // so wasChecked is false; the box is cleared now, and a failed request sets it back to
        // false.
        cb.setChecked(false);
        switch (view.getId()){
            case R.id.collect_tv:
                // A logged-out user gets the login prompt and no request is sent.
                if (TokenManager.getInstance().isLogin()) {
                    // postCollect receives the club's id, title, venue name, collection count and
                    // cover, then calls back with whether the request succeeded.
                    CommentRequest.postCollect(activity, list.get(position).getId(), 13,
                            list.get(position).getTitle(),
                            list.get(position).getVenueName(),
                            list.get(position).getCollectionCount(),
                            list.get(position).getCover(),
                            new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if(isSuccess) {
                                        // position is final so that this asynchronous callback
                                        // updates the same row that was tapped.
                                        adapter.setCollectSelect(position);
                                    } else {
                                        cb.setChecked(wasChecked);
                                        showToast("收藏失败");
                                    }
                                }
                            });
                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Like sends only the club id; apart from that it is handled the same way as
                    // the collect branch.
                    CommentRequest.postLike(activity, list.get(position).getId(), 14,
                            new CommentRequest.GetCommentRequestResult() {
                                @Override
                                public void getResult(boolean isSuccess) {
                                    if(isSuccess) {
                                        adapter.setLikeSelect(position);
                                    } else {
                                        cb.setChecked(wasChecked);
                                        showToast("点赞失败");
                                    }
                                }
                            });
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The sheet is created lazily on the first click, and choosing any item dismisses it.
        if(bottomSheet == null) {
            bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                    .addItem("智能排序")
                    .addItem("最新发布")
                    .addItem("人气最高")
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        bottomSheet.show();
    }

    /**
     * 查询联盟
     * @param content
     */
    public void requestSearch(String content) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        // If put throws a JSONException it is only printed, so the request is still sent with
        // whatever fields were already set.
        try {
            jsonObject.put("keyword", content);
            jsonObject.put("sort", sort);
            jsonObject.put("pageIndex", pageIndex);
            // Pages hold 10 items; each new search and each refresh start at page 1.
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the body to the club page-list endpoint and parses the reply as ClubListBean;
        // ProgressSubscriber ties the request to this activity.
        HttpManager.post("/api/leagues/v1/pcOrApp-getLeaguePageList")
                .upJson(jsonObject.toString())
                .execute(ClubListBean.class)
                .subscribe(new ProgressSubscriber<ClubListBean>(activity) {
                    @Override
                    public void onSuccess(ClubListBean bean) {
                        // A null bean is ignored.
                        if (bean != null) {
                            int size = bean.datas.size();
                            // Only page 1, sent by each new search and refresh, clears the list.
                            if (pageIndex == 1) {
                                list.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // Example: a load-more that returns 0 items while 10 are shown leaves
                            // the list and the content view unchanged. An empty page 1 shows the
                            // empty state, because the list was just cleared.
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(bean.datas.get(i));
                                }
                            } else if (list.isEmpty()) {
                                xloading.showEmpty();
                            }
                            // A single notify after both the clear and the appends covers
                            // replacing and appending alike.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Both indicators are finished, because either a refresh or a load-more
                        // may be pending.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToast("搜索失败");
                    }
                });
    }
}

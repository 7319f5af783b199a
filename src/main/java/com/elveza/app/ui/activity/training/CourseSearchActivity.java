/*
 * Runs a keyword search for courses on top of SearchActivity and shows the results as a paged
 * list. search stores the keyword, resets to page 1, switches to the result layout with a fresh
 * list and adapter, and posts the request. Refresh and load more resend the stored keyword, with
 * page 1 or the next page. requestSearch sends the keyword, pageIndex and a page size of 10. Its
 * callbacks use pageIndex to choose between replacing and appending and to pick which indicator to
 * finish.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.TrainingListAdapter;
import com.elveza.app.bean.TrainingBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.app.ui.activity.community.CommunityDetailsActivity;
import com.elveza.commonlib.utils.SearchDao;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CourseSearchActivity extends SearchActivity implements View.OnClickListener {

    /**
     * Passed, along with the activity, to SearchDao in initData.
     */
    private String tabName = "course";
    private PRecyclerView recyclerView;
    private List<TrainingBean.DatasBean> list;
    private TrainingListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private XLoadingView xloading;
    private FloatingActionButton floatingbtn;
    private QMUIBottomSheet bottomSheet;
    /**
     * Starts at 1, and onSuccess treats only page 1 as a refresh. Results for any other page
     * number are appended.
     */
    private int pageIndex = 1;
    /**
     * The last keyword searched, which refresh and load more resend unchanged.
     */
    private String content = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // searchDao and thread are inherited from SearchActivity; the DAO is assigned before the
        // thread is started.
        searchDao = new SearchDao(activity, tabName);
        thread.start();
        setResultView(R.layout.activity_community_search);
    }

    /**
     * Each search rebuilds the list and adapter, dropping earlier results. pageIndex is reset,
     * so a new search starts from the first page.
     */
    @Override
    public void search(String content) {
        this.content = content;
        pageIndex = 1;
        initResultRecyclerView();
        requestSearch(content);
    }

    /**
     * Hides the search layout, shows the result layout and looks up the result views inside it.
     * The list and adapter are replaced on every call, so onItemClick and onSuccess always work on
     * the current search's list.
     */
    private void initResultRecyclerView() {
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        floatingbtn = resultLayout.findViewById(R.id.floatingbtn);
        list = new ArrayList<>();
        adapter = new TrainingListAdapter(R.layout.activity_training_list_item, list, false);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        // A single listener covers both gestures and routes them to onRefresh and onLoadMore
        // below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Repeats the request from the first page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        requestSearch(content);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Raised before the request so the next page is sent, and onSuccess then appends because
        // pageIndex is no longer 1.
        pageIndex++;
        requestSearch(content);
    }

    /**
     * Opens CommunityDetailsActivity for the tapped item.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(activity)
                .putString("id", list.get(position).getId())
                .to(CommunityDetailsActivity.class)
                .launch();
    }

    @Override
    public void onClick(View v) {
        // The sheet is built on the first click and reused, and picking any of its three entries
        // dismisses it.
        if (bottomSheet == null) {
            bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                    .addItem("智能排序")
                    .addItem("最新发布")
                    .addItem("人气最高")
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                            dialog.dismiss();
                        }
                    }).build();
        }
        bottomSheet.show();
    }

    public void requestSearch(String content) {
        // A JSONException from put is printed, and the request is still sent with whatever was
        // added.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("keyword", content);
            jsonObject.put("pageIndex", pageIndex);
            // Every request asks for 10 items per page.
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/welfareactivity/v1/pcOrApp-getPageList")
                .upJson(jsonObject.toString())
                .execute(TrainingBean.class)
                .subscribe(new ProgressSubscriber<TrainingBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // pageIndex picks which indicator to stop: refresh for page 1, load-more
                        // for any later page.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        showToast("搜索失败");
                    }
                    @Override
                    public void onSuccess(TrainingBean bean) {
                        // Page 1 clears the list, and the refresh or load-more indicator is
                        // finished. notifyDataSetChanged runs for any non-null bean.
                        if(bean != null){
                            int size = bean.datas.size();
                            if (pageIndex == 1) {
                                list.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(bean.datas.get(i));
                                }
                            } else if (list.isEmpty()) {
                                // Reached only when this page has no items and the list is empty,
                                // e.g. page 1 returning 0 items right after list.clear().
                                xloading.showEmpty();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}

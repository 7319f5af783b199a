/*
 * Runs a keyword search over information news items and shows the results as a paged list. A
 * search hides the search panel, rebuilds the result list and adapter, and posts a page-1 request.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page. Both repeat the last
 * keyword kept in content. A response replaces the list on page 1 and appends to it on later
 * pages. A failed load-more steps the page back. Tapping an item opens InfomationDetailsActivity
 * with that item's id.
 */
package com.elveza.app.ui.activity.Information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.utils.SearchDao;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfomationSearchActivity extends SearchActivity {
    private List<InfomationBean.infomation> list;
    private InfomationListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private PRecyclerView recyclerView;
    private FloatingActionButton fab;

    /**
     * Key handed to the SearchDao built in initData.
     */
    private String tabName = "infomation";
    /**
     * Stays 0 until the first search, then counts from 1. The response callbacks read it when the
     * reply arrives, so they judge replace-versus-append by the current page.
     */
    private int pageIndex = 0;
    /**
     * Kept so refresh and load-more repeat the last searched keyword without the user typing it
     * again.
     */
    private String content = "";
    private QMUIBottomSheet bottomSheet;
    private XLoadingView xloading;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The superclass initData runs first; only then are the dao created, the inherited thread
        // started and the result layout set.
        searchDao = new SearchDao(activity, tabName);
        thread.start();
        setResultView(R.layout.activity_infomation_list);
    }

    @Override
    public void search(String content) {
        // Each search rebuilds the list and the adapter, which discards earlier results, and asks
        // for the first page of the news that hold the keyword.
        this.content = content;
        pageIndex = 1;
        initResultRecyclerView();
        getListData(content);
    }

    /**
     * Runs on every search, so each search starts from a fresh empty list. It also hands the new
     * adapter to the recycler view and registers this activity again as the refresh/load-more and
     * item-click listener.
     */
    private void initResultRecyclerView() {
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        list = new ArrayList<>();

        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        // The adapter is given this same list instance, so getListData's changes to list show up
        // after notifyDataSetChanged.
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item, list, 0);

        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        getListData(content);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is advanced before the request; onRefresh goes back to page 1.
        pageIndex++;
        getListData(content);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The click position indexes list directly; that works because the adapter displays this
        // same list.
        Router.newIntent(activity).putString("id", list.get(position).getId()).to(InfomationDetailsActivity.class).launch();
    }

    /**
     * Posts the keyword with the current page and a fixed page size of 10. For example, after a
     * search and two load-mores the body carries PageIndex 3.
     */
    private void getListData(String content) {
        JSONObject request = new JSONObject();
        try {
            request.put("keyword", content);
            request.put("PageIndex", pageIndex);
            request.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfoList")
                .upJson(request.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(activity) {
                    @Override
                    public void onSuccess(InfomationBean bean) {
                        if (bean != null) {
                            int size = bean.datas.size();
                            // On page 1 the old items are cleared, so a refresh replaces the
                            // results instead of adding duplicates.
                            if (pageIndex == 1) {
                                list.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // An empty later page leaves the items already shown in place. The
                            // empty view appears only when nothing at all has been loaded. For
                            // example, if page 2 returns 0 items while 10 are shown, the list
                            // stays as it is.
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(bean.datas.get(i));
                                }
                            } else if (list.isEmpty()) {
                                xloading.showEmpty();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed page 1 only stops the refresh spinner and the list is left as
                        // it was.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment from onLoadMore, so the next load-more asks for
                            // the same page again. For example, if page 3 fails, pageIndex goes
                            // back to 2 and the next load-more retries page 3.
                            pageIndex--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

}

/*
 * Searches create-culture entries by keyword, pages the matches into a list with pull-to-refresh
 * and load-more, and lets each row be opened or collected. search() builds the result views and
 * adapter and stores the keyword. onRefresh, onLoadMore and search all go through requestSearch,
 * which posts the stored keyword and pageIndex. Its callback merges the reply into the shared list
 * and drives the refresh layout and loading view, so requestSearch must not run before search()
 * has bound them.
 */
package com.elveza.app.ui.activity.community;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.CommunityAdapter;
import com.elveza.app.bean.CommunityBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 公益活动 / 党建 search. History is kept by SearchDao under "community"; results are the create-culture
 * entries whose title holds the keyword, 10 a page from page 1.
 */
public class CommunitySearchActivity extends SearchActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Key passed to SearchDao for this screen's history.
     */
    private String tabName = "community";
    private List<CommunityBean.community> list;
    private CommunityAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private XLoadingView xloading;
    /**
     * Page requested next: search and onRefresh reset it to 1, and onLoadMore raises it.
     */
    private int pageIndex = 1;
    /**
     * Keyword of the last search, reused by refresh and load-more.
     */
    private String content = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity, tabName);
        thread.start();
        setResultView(R.layout.activity_community_search);
    }

    /**
     * Each search starts again from page 1 with a new list.
     */
    @Override
    public void search(String content) {
        this.content = content;
        pageIndex = 1;
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // These views are looked up inside resultLayout, so they come from the result view that
        // initData set.
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        xloading = resultLayout.findViewById(R.id.xloading);
        PRecyclerView recyclerView = resultLayout.findViewById(R.id.recyclerview);
        // A fresh list and adapter are made each time, so rows from an earlier keyword never mix
        // with the new results.
        list = new ArrayList<>();
        adapter = new CommunityAdapter(R.layout.activity_community_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        requestSearch();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        requestSearch();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        requestSearch();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The tapped row's id goes under "id", the key CommunityDetailsActivity reads.
        Router.newIntent(activity).putString("id", list.get(position).id).to(CommunityDetailsActivity.class).launch();
    }

    /**
     * 收藏 (type 13), as on the list screen: only after login, and the box follows the server.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        ((CheckBox) view).setChecked(false);
        if (TokenManager.getInstance().isLogin()) {
            CommunityBean.community item = list.get(position);
            // position is final so the callback, which runs after the post returns, can mark the
            // same row.
            CommentRequest.postCollect(activity, item.id, 13, item.title, "", 0, item.cover, new CommentRequest.GetCommentRequestResult() {
                @Override
                public void getResult(boolean isSuccess) {
                    if (isSuccess) {
                        adapter.setSelect(position);
                    } else {
                        showToast("收藏失败");
                    }
                }
            });
        } else {
            showNoLogin();
        }
    }

    private void requestSearch() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The body holds the keyword, the page and a page size of 10. For example, the third
            // load-more after a search sends pageIndex 4.
            jsonObject.put("keyword", content);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/createCulture/v1/pcOrApp-frontCreateCultureList")
                .upJson(jsonObject.toString())
                .execute(CommunityBean.class)
                .subscribe(new ProgressSubscriber<CommunityBean>(activity) {
                    @Override
                    public void onSuccess(CommunityBean bean) {
                        // Page 1 replaces the rows, later pages append; the empty view shows only
                        // when nothing is listed.
                        if (pageIndex == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Rows arrive in groups, and each group's createCultureList is appended in
                        // order. A page with groups of 3 and 4 entries adds 7 rows, so page 2
                        // after a full page 1 gives 10 + 7 = 17.
                        if (bean != null && bean.datas != null) {
                            for (CommunityBean.Group group : bean.datas) {
                                list.addAll(group.createCultureList);
                            }
                        }
                        // The check covers the whole list, so an empty later page keeps showing
                        // the rows already loaded.
                        if (list.size() > 0) {
                            xloading.showContent();
                        } else {
                            xloading.showEmpty();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}

/*
 * Runs a keyword search against a venue list endpoint and shows the results in a pull-to-refresh
 * list, ten items per request. Each call to search stores the keyword, resets paging to page 0 and
 * rebuilds the result views around a fresh list. Refresh and load-more reuse the stored keyword
 * with a page index kept in a field. A reply is dropped when the list it was requested for has
 * since been replaced, so a late reply to an older keyword never lands in newer results. Tapping a
 * row opens that item's url in a web page screen.
 */
package com.elveza.app.ui.activity.vr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.adapter.VRAdapter;
import com.elveza.app.bean.VRListBean;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.utils.SearchDao;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VRSearchActivity extends SearchActivity{
    private SmartRefreshLayout refreshLayout;
    private PRecyclerView recyclerView;
    private VRAdapter adapter;
    private List<VRListBean.bean> list;
    private XLoadingView xloading;
    private String tabName = "vr";
    private int selectSort = 0;
    private int pageIndex = 0;
    private String content = "";
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity , tabName);
        thread.start();
        setResultView(R.layout.activity_venue_search_list);
    }

    @Override
    public void search(String content) {
        this.content = content;
        pageIndex = 0;
        initResultRecyclerView();
        getListRequest(content,selectSort,pageIndex);
    }

    /**
     * Swaps the search panel for the result panel and binds the views inside it. A new ArrayList
     * is created on every call, and that new object is what marks earlier requests as stale.
     */
    private void initResultRecyclerView(){
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        list = new ArrayList<>();
        adapter = new VRAdapter(R.layout.activity_vr_list_item,list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 0;
        getListRequest(content,selectSort,pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex ++;
        getListRequest(content,selectSort,pageIndex);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes list directly, which matches the tapped row because the adapter was
        // built on that same list object.
        super.onItemClick(adapter, view, position);
        Router.newIntent(activity)
                .putString("url",list.get(position).getUrl())
                .putString("title",list.get(position).getTitle())
                .to(LoadWebActivity.class)
                .launch();
    }

    /**
     * The pageIndex parameter shadows the field. The callbacks use the parameter to choose between
     * replacing and appending, and onError reaches the field through VRSearchActivity.this. The
     * current list is captured here so the callbacks can compare it with the list at reply time.
     */
    public void getListRequest(String content, int selectSort, final int pageIndex){
        final  int sort = selectSort;
        final List<VRListBean.bean> requestList = list;
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("keyword",content);
            jsonObject.put("orderBy ",sort);
            jsonObject.put("pageIndex",pageIndex);
            jsonObject.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post("/api/venues/v1/pcOrApp-frontVenueList")
                .upJson(jsonObject.toString());
        postRequest.execute(VRListBean.class)
                .subscribe(new ProgressSubscriber<VRListBean>(activity) {
                    @Override
                    public void onSuccess(VRListBean bean) {
                        if (requestList != list){
                            return;
                        }
                        if (bean != null){
                            int size = bean.list.size();
                            // A first page replaces the list even when empty; other pages append.
                            if (pageIndex == 0){
                                list.clear();
                                refreshLayout.finishRefresh();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                            // With size 0 the loading view is left unchanged, so an empty first
                            // page only clears the rows.
                            if (size > 0){
                                xloading.showContent();
                                for (int i = 0; i < size; i ++){
                                    list.add(bean.list.get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (requestList != list){
                            return;
                        }
                        if (pageIndex == 0){
                            refreshLayout.finishRefresh(false);
                        }else {
                            VRSearchActivity.this.pageIndex--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }
}

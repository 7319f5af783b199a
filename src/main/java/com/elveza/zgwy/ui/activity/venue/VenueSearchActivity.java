/*
 * Venue search screen that sends a keyword to the venue list endpoint and shows the results in a
 * paged, pull-to-refresh list. search resets paging, rebuilds the list and adapter, and requests
 * page 0. Refresh and load-more reuse the stored keyword with page 0 or the next page. Each
 * response replaces the list on page 0 or appends to it, closes the matching indicator, and shows
 * the empty view when nothing is listed. Tapping a result opens VenueDetailsActivity with that
 * venue's id.
 */
package com.elveza.zgwy.ui.activity.venue;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.VenueAdapter;
import com.elveza.zgwy.bean.VenueListBean;
import com.elveza.zgwy.ui.activity.SearchActivity;
import com.elveza.zgwy.utils.SearchDao;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VenueSearchActivity extends  SearchActivity{
    private String                  tabName     = "venue" ;
    private VenueAdapter            adapter               ;
    private List<VenueListBean.venue>list                 ;
    private PRecyclerView           recyclerView          ;
    private SmartRefreshLayout      refreshLayout         ;
    private XLoadingView            xloading              ;
    /**
     * Sent as the order field of each request, and nothing here changes it from 0.
     */
    private int                     selectSort  = 0       ;
    /**
     * Zero-based page number, where 0 means a fresh load that replaces the list.
     */
    private int                     pageIndex   = 0       ;
    /**
     * The last submitted keyword, which refresh and load-more reuse so they page through the same
     * query.
     */
    private String                  content     = ""      ;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity,tabName);
        thread.start();
        setResultView(R.layout.activity_venue_search_list);
    }


    @Override
    public void search(String content) {
        //正在搜索
        this.content = content;
        // Starting again at page 0 makes the first response clear the list instead of appending to
        // it.
        pageIndex = 0;
        // A new list and adapter are built on every search, so the results of an earlier query are
        // dropped.
        initResultRecyclerView();
        getListRequest(content,selectSort,pageIndex);
    }
    /**
     * 搜索相关操作
     */
    private void initResultRecyclerView(){
        searchLayout.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) resultLayout.findViewById(R.id.contentLayout);
        recyclerView  = (PRecyclerView)resultLayout.findViewById(R.id.recyclerview);
        xloading      = (XLoadingView)resultLayout.findViewById(R.id.xloading);

        // The adapter is built on this same list instance, so positions in onItemClick index it
        // directly and notifyDataSetChanged shows the changes made to it.
        list =  new ArrayList<>();
        adapter = new VenueAdapter(R.layout.activity_venue_list_item,list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 刷新操作监听
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 0;
        getListRequest(content,selectSort,pageIndex);
    }

    /**
     * 加载更多操作监听
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is advanced before the request is sent. After three load-mores, for example,
        // the request carries pageIndex 3 with pageSize 10.
        pageIndex+=1;
        getListRequest(content,selectSort,pageIndex);
    }
    /**
     * RecyclerView  Item 监听
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RelativeLayout imglayout = (RelativeLayout) view.findViewById(R.id.img_layout);
        // From API 21 the image container is shared with the details screen under the name
        // shareimg for a transition. Older versions open the details screen through Router with no
        // animation.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,imglayout, "shareimg");
            Intent intent = new Intent(activity, VenueDetailsActivity.class);
            intent.putExtra("id",list.get(position).id);
            startActivityForResult(intent, 1, options.toBundle());
        }else {
            Router.newIntent(activity).putString("id",list.get(position).id).to(VenueDetailsActivity.class).launch();
        }
    }


    /**
     * 获取列表数据
     */
    public void getListRequest( String content,int sort,final int pageIndex){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // A JSONException here is only logged, and the request is still sent with whatever
            // fields were set.
            jsonObject.put("keyword",content);
            jsonObject.put("orderBy ",sort);
            jsonObject.put("pageIndex",pageIndex);
            jsonObject.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/pcOrApp-frontVenueList")
                .upJson(jsonObject.toString())
                .execute(VenueListBean.class)
                .subscribe(new ProgressSubscriber<VenueListBean>(activity) {
                    @Override
                    public void onSuccess(VenueListBean bean) {
                        // The callback reads the final pageIndex parameter, not the field, so it
                        // handles the page this request asked for even if another request has
                        // changed the field since.
                        if (bean != null) {
                            int len = bean.datas.size();
                            if (len > 0) {
                                xloading.showContent();
                                // Page 0 replaces the list. For example, a refresh that returns 10
                                // venues clears the old rows and leaves exactly those 10.
                                if (pageIndex == 0) {
                                    list.clear();
                                    refreshLayout.finishRefresh();
                                } else{
                                    refreshLayout.finishLoadMore();
                                }
                                for (int i = 0; i < len; i++) {
                                    list.add(bean.datas.get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page only closes the indicator, and earlier rows
                                // remain. The empty view appears only when there are no rows at
                                // all, such as a first page with no results.
                                if (pageIndex == 0) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                                if (list.size() == 0){
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (pageIndex == 0) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                            if (list.size() == 0){
                                xloading.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Passing false marks the refresh or load-more as failed, and rows already
                        // listed stay visible.
                        if (pageIndex == 0) refreshLayout.finishRefresh(false); else refreshLayout.finishLoadMore(false);
                        if (list.size() == 0){
                            xloading.showEmpty();
                        }

                    }
                });
    }
}

/*
 * Runs a keyword search over venues within the shared search screen. search checks the text, swaps
 * the search layout for the result layout, builds a fresh list and adapter, and requests page 1.
 * Pull-to-refresh goes back to page 1 and load-more moves to the next page. getListRequest posts
 * keyword, sort order, page and a page size of 10, then clears, appends or shows the empty view
 * depending on the page it asked for. Rows open venue details, and the collect and like controls
 * update their row once the server answers.
 */
package com.elveza.app.ui.activity.venue;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueAdapter;
import com.elveza.app.bean.VenueListBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VenueSearchActivity extends SearchActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Passed to the SearchDao created in initData as the name of this screen's search scope.
     */
    private String tabName = "venue";
    /**
     * Never changed here, so every request sends sort value 0.
     */
    private int selectSort = 0;
    private String content = "";
    /**
     * Reset to 1 by search and onRefresh, raised by onLoadMore, and lowered again when a load-more
     * request fails.
     */
    private int pageIndex = 1;

    //结果界面
    private PRecyclerView recyclerView;
    private XLoadingView xloading;
    private SmartRefreshLayout refreshLayout;
    private VenueAdapter adapter;
    private List<VenueListBean.venue> list;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The SearchDao must exist before the inherited thread starts, and the result layout is
        // set last so initResultRecyclerView can find its views in it.
        searchDao = new SearchDao(activity,tabName);
        thread.start();
        setResultView(R.layout.activity_venue_search_list);
    }

    /**
     * 搜索操作
     * @param str
     */
    @Override
    public void search(String str) {
        // Empty or whitespace-only text stops here with a toast, and the search layout stays
        // visible.
        if(str==null || "".equals(str.trim())){
            showToast("搜索内容不能为空!");
            return;
        }
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        this.content = str;

        // Called for every search, so each search gets a new list and adapter and drops the
        // previous results.
        initResultRecyclerView();
        pageIndex = 1;
        getListRequest(content,selectSort,pageIndex);
    }


    private void initResultRecyclerView(){
        searchLayout.setVisibility(View.GONE);
        // Looks up the result views inside resultLayout, which setResultView filled in initData.
        refreshLayout = resultLayout.findViewById(R.id.contentLayout);
        recyclerView = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        searchContent.setText(content);
        list = new ArrayList<>();
        adapter = new VenueAdapter(R.layout.activity_venue_list_item,list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The activity receives both refresh and load-more events from this layout.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        getListRequest(content,selectSort,pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        pageIndex ++;
        getListRequest(content,selectSort,pageIndex);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RelativeLayout imgLayout = view.findViewById(R.id.img_layout);
        // From API 21 the row's img_layout is animated into the details screen as the shared
        // element "shareimg", started with request code 1; older versions launch the details
        // screen without the transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                    imgLayout, "shareimg");
            Intent intent = new Intent(activity, VenueDetailsActivity.class);
            intent.putExtra("id",list.get(position).id);
            startActivityForResult(intent, 1, options.toBundle());
        } else {
            Router.newIntent(activity).putString("id", list.get(position).id).to(VenueDetailsActivity.class).launch();
        }
    }

    /**
     * 列表按钮点击事件
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The adapter shares list, so the click position indexes straight into it.
        final VenueListBean.venue bean = list.get(position);
        if(bean == null){
            return;
        }
        switch (view.getId()){
            case R.id.collect_tv:
                final CheckBox collectCheck = (CheckBox) view ;
                if(TokenManager.getInstance().isLogin()){
                    CommentRequest.postCollect(activity, bean.id, 24
                            , bean.name, bean.address, bean.collectionNo, bean.cover, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean status) {
                            // On success the already-flipped checkbox decides the update: a
                            // checked box raises collectionNo by one, an unchecked one lowers it
                            // but not below zero.
                            if(status){
                                int count = bean.collectionNo;
                                if(collectCheck.isChecked()){
                                    bean.isCollection = 1;
                                    bean.collectionNo = count + 1;
                                }else{
                                    if(count>=1){
                                        bean.collectionNo = count - 1;
                                    }
                                    bean.isCollection = 0;
                                }
                                adapter.notifyItemChanged(position);
                            }else{
                                // The bean was not changed on failure, so its stored flag is the
                                // state the box returns to.
                                collectCheck.setChecked(bean.isCollection == 1);
                                showToast("收藏失败");
                            }
                        }
                    });
                }else{
                    // Not logged in: no request is sent, the box is reset to unchecked and the
                    // login prompt is shown.
                    collectCheck.setChecked(false);
                    showNoLogin();
                }
                break;
            case R.id.like_tv:
                final CheckBox likeCheck = (CheckBox) view ;
                if(TokenManager.getInstance().isLogin()){
                    // Mirrors the collect flow for likes, using likeNo and isLike.
                    CommentRequest.postLike(activity,bean.id,24,new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean status) {
                            if(status){
                                int count = bean.likeNo;
                                if(likeCheck.isChecked()){
                                    bean.isLike = 1;
                                    bean.likeNo = count + 1;
                                }else{
                                    if(count>=1){
                                        bean.likeNo = count - 1;
                                    }
                                    bean.isLike = 0;
                                }
                                adapter.notifyItemChanged(position);
                            }else{
                                likeCheck.setChecked(bean.isLike == 1);
                                showToast("点赞失败");
                            }
                        }
                    });
                }else{
                    likeCheck.setChecked(false);
                    showNoLogin();
                }

                break;
            default:
        }

    }


    /**
     * 获取列表数据
     * @param content
     * @param selectSort
     * @param pageIndex
     */
    public void getListRequest(String content, int selectSort, final int pageIndex){
        // Builds the request body: keyword, sort value, requested page and a fixed page size of
        // 10.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("keyword", content);
            jsonObject.put("orderBy ", selectSort);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The callbacks read the final pageIndex parameter, not the field, so each response is
        // handled by the page it asked for.
        HttpManager.post("/api/venues/v1/app-frontVenueList")
                .upJson(jsonObject.toString())
                .execute(VenueListBean.class)
                .subscribe(new ProgressSubscriber<VenueListBean>(activity) {
            @Override
            public void onSuccess(VenueListBean bean) {
                // A page-1 response clears the old rows before the null check, so a null or empty
                // first page leaves the list empty and shows the empty view.
                if(pageIndex==1){
                    list.clear();
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
                if(bean != null){
                    if(bean.datas.size() > 0){
                        xloading.showContent();
                        // Rows are appended after any already loaded, so load-more pages stack in
                        // order.
                        for (VenueListBean.venue venue2 : bean.datas) {
                            list.add(venue2);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        if(list.size() == 0){
                            xloading.showEmpty();
                        }
                    }
                }else{
                    if(list.size()==0){
                        xloading.showEmpty();
                    }
                }
            }
            @Override
            public void onError(ApiException e) {
                // A failed first page ends the refresh and shows the empty view only if no rows
                // remain. A failed later page rolls the field back by one, e.g. a load-more to
                // page 3 that fails sets it to 2, so the next load-more asks for 3 again.
                if(pageIndex==1){
                    refreshLayout.finishRefresh();
                    if(list.size() == 0){
                        xloading.showEmpty();
                    }
                }else{
                    VenueSearchActivity.this.pageIndex = pageIndex - 1;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(true);
    }

}

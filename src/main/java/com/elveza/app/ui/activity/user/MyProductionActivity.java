/*
 * Shows a paged list of the user's works loaded from the server, with pull-to-refresh and
 * load-more. pageIndex is the shared state: refresh resets it to 1, load-more increments it, and
 * getListData sends it with a page size of 10. On failure a load-more steps pageIndex back so the
 * same page is asked for next time. On success page 1 replaces the list, later pages append, and
 * the adapter is notified.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.ProductionBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import io.reactivex.functions.Consumer;

public class MyProductionActivity extends BaseActivity {
    @BindView(R.id.recyclerview)PRecyclerView recyclerview;
    @BindView(R.id.contentLayout) SmartRefreshLayout contentLayout;//下拉刷新布局
    /**
     * The same list instance is handed to the adapter, so it is changed in place rather than
     * replaced.
     */
    private List<ProductionBean.ListBean> list;//作品列表
    private ListAdapter adapter;
    /**
     * 1-based page number of the last page requested.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_production;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("我的作品");
        initRecyclerView();
        getListData();
    }

    /**
     *  初始化RecyclerView
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.activity_my_production_item,list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);

        // The activity receives these events in the onRefresh and onLoadMore overrides below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resetting before the fetch makes the success handler clear the list and treat the result
        // as the first page.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page is advanced before the request; if it fails the error handler undoes it, e.g. 2
        // becomes 3 and then returns to 2.
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    /**
     *  获取数据
     */
    private void getListData() {
        BaseJsonObject obj = new BaseJsonObject();
        try {
            // A JSONException here is only logged and the request is still sent with whatever
            // fields were set.
            obj.put("PageIndex",pageIndex);
            obj.put("PageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // doOnError runs before the subscriber learns of the error and stops the refresh or
        // load-more indicator with a failed state.
        HttpManager.post("/api/accounts/v1/get-myCreationList")
                .upJson(obj.toString())
                .execute(ProductionBean.class).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Page 1 means an initial load or a refresh failed, so only the refresh
                        // indicator is stopped and the index stays at 1.
                        if(pageIndex==1){
                            contentLayout.finishRefresh(false);
                        }else {
                            pageIndex--;
                            contentLayout.finishLoadMore(false);
                        }
                    }
                }).subscribe(new ProgressSubscriber<ProductionBean>(activity){

            @Override
            public void onSuccess(ProductionBean bean) {
                if(bean!=null){
                    int size = bean.getList().size();
                    if(pageIndex==1){
                        // First page: drop old rows so a refresh shows only fresh data.
                        list.clear();
                        contentLayout.finishRefresh();
                    }else {
                        contentLayout.finishLoadMore();
                    }
                    // An empty page adds nothing, but the adapter is still notified below.
                    if(size>0){
                        for(int i=0;i<size;i++){
                            list.add(bean.getList().get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Row adapter for the works list, built with the item layout and the shared list.
     */
    public class ListAdapter extends BaseQuickAdapter<ProductionBean.ListBean, BaseViewHolder> {
        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<ProductionBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductionBean.ListBean item) {

        }
    }
}

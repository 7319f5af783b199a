/*
 * Shows a paged list of venue bookings fetched from get-myVenApply, ten rows per request, and can
 * post a cancel for one booking. initData builds the adapter over list before the first fetch.
 * onRefresh resets pageIndex to 1, onLoadMore increments it, and the success callback clears the
 * list only for page 1. Failure handling is attached to the Observable with doOnError, not written
 * as an onError override on the subscriber.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeOrderVenueAdapter;
import com.elveza.app.bean.VenueListBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderVenueFragment extends BaseListFragment {
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    SubscribeOrderVenueAdapter adapter;
    /**
     * This is the same instance the adapter was built on, and it is only ever changed in place.
     */
    private List<VenueListBean.venue> list;
    /**
     * One-based page number; the callbacks read it when a reply arrives to choose between
     * replacing and appending.
     */
    private int pageIndex=1;
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        getData();

    }
    private void initRecyclerView(){
        list=new ArrayList<>();
        adapter=new SubscribeOrderVenueAdapter(R.layout.fragment_my_order_venue,list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // The fragment handles both gestures itself through onRefresh and onLoadMore.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        adapter.setOnItemClickListener(this);
    }
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener=new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            view.getId();
        }
    };
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position){
        super.onItemClick(adapter,view,position);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscribe_order;
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex=1;
        getData();
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after page 1 a load-more requests PageIndex 2; on failure the doOnError
        // step brings the counter back to 1.
        pageIndex++;
        getData();
    }
    /**
     * 场馆预约列表
     */
    private void getData() {
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            jsonObject.put("PageIndex",pageIndex);
            jsonObject.put("PageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/get-myVenApply")
                .upJson(jsonObject.toString())
                .execute(VenueListBean.class)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Only a later page rolls back the counter; a failed page 1 leaves
                        // pageIndex at 1 and just stops the refresh spinner.
                        if (pageIndex==1){
                            contentLayout.finishRefresh();
                        }else {
                            pageIndex--;
                            contentLayout.finishLoadMore();
                        }
                    }
                })
                .subscribe(new ProgressSubscriber<VenueListBean>(context) {
                    @Override
                    public void onSuccess(VenueListBean result) {
                        if (result!=null){
                            int count=result.datas.size();
                            // Page 1 replaces the rows and later pages append. For example, 10
                            // rows shown plus a reply of 3 gives 13, and a reply of 0 keeps the 10
                            // but still ends the load-more.
                            if (pageIndex==1){
                                list.clear();
                                contentLayout.finishRefresh();
                            }else {
                                contentLayout.finishLoadMore();
                            }
                            if (count>0){
                                for (int i=0;i<count;i++){
                                    list.add(result.datas.get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    /**
     * 取消场馆预约
     */
    private void backOrderHttp(int id){
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            // The booking id goes out under the key CulturalID, the same key the culture cancel
            // request uses.
            jsonObject.put("CulturalID",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/venCancelApply")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject data=new JSONObject(result);
                            // A missing or non-boolean objects value reads as false and shows the
                            // toast; unparsable text only prints the exception. With no onError
                            // override, failures go to ProgressSubscriber's default handling.
                            boolean objects=data.optBoolean("objects");
                            if (!objects){
                                showToast("点赞失败!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

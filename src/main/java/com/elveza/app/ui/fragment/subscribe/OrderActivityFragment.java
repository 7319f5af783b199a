/*
 * Lists the user's activity applications ten at a time, fetched straight over HTTP without a
 * presenter. Refresh and load-more set pageIndex and call getData, whose success handler clears
 * the list on page 1 and appends otherwise, while its error handler steps back a failed load-more.
 * backOrderHttp posts an application id to the cancel endpoint and reloads page 1 when the reply's
 * objects flag is true.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeOrderActivityAdapter;
import com.elveza.app.bean.SubscribeSiteBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivityFragment extends BaseListFragment {

    SubscribeOrderActivityAdapter adapter;
    private List<SubscribeSiteBean.site> list;

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * Page requested by getData; 1 makes the next successful reply replace the list.
     */
    private int pageIndex = 1;
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        getData();
    }

    /**
     * The adapter is given list, and getData changes list and then calls notifyDataSetChanged.
     */
    private void initRecyclerView(){
        list = new ArrayList<>();
        adapter = new SubscribeOrderActivityAdapter(R.layout.fragment_my_order_activity,list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        adapter.setOnItemClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscribe_order;
    }
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()){
                case R.id.status_btn:
                    TextView textView = view.findViewById(R.id.status_btn);
                    break;
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    /**
     * Going back to page 1 makes the next reply replace the list and stop the refresh indicator.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getData();
    }

    /**
     * Asks for the next page; if the request fails, onError steps pageIndex back.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex = pageIndex + 1;
        getData();
    }


    /**
     * The body carries PageIndex and a fixed PageSize of 10; a JSONException while building it is
     * only printed, and the request is still sent.
     */
    private void getData(){
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("PageIndex",pageIndex);
            baseJsonObject.put("PageSize",10);
        }catch (JSONException e){
            e.printStackTrace();
        }

        HttpManager.post("/api/accounts/v1/get-myActApply").upJson(baseJsonObject.toString())
                .execute(SubscribeSiteBean.class).subscribe(new ProgressSubscriber<SubscribeSiteBean>(context) {
            @Override
            public void onSuccess(SubscribeSiteBean subscribeCourseBean) {
                // A null reply leaves the list and both indicators as they are.
                if(subscribeCourseBean!=null){

                    int size = subscribeCourseBean.datas.size();
                    if(pageIndex == 1){
                        list.clear();
                        contentLayout.finishRefresh();
                    }else{
                        contentLayout.finishLoadMore();
                    }
                    if(size>0){
                        for(int i=0;i<size;i++){
                            list.add(subscribeCourseBean.datas.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A failed later page steps pageIndex back, so the next load-more asks for the
                // same page: failing on page 3 leaves pageIndex at 2, and the next load-more
                // requests 3 again.
                if(pageIndex == 1){
                    contentLayout.finishRefresh();
                }else{
                    pageIndex--;
                    contentLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 活动报名 退订或再次预约
     */
    private void backOrderHttp(int applicationId,String state){
        // Only ApplicationId is sent. state only chooses the toasts: the unsubscribe text gives
        // the unsubscribe messages, and any other value gives the rebook messages.
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("ApplicationId",applicationId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/actCancelApply").upJson(baseJsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(context) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optBoolean yields false when objects is missing or not a boolean, so such
                    // replies show the failure toast; a reply that is not JSON is only printed.
                    boolean objects = jsonObject.optBoolean("objects");
                    if(objects){
                        if("退订".equals(state)){
                            showToast("退订成功");
                        }else{
                            showToast("再次预约成功");
                        }
                        pageIndex = 1;
                        getData();
                    }else{
                        if("退订".equals(state)){
                            showToast("退订失败");
                        }else{
                            showToast("再次预约失败");
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }
}

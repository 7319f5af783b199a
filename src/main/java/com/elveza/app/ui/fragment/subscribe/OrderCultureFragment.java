/*
 * Shows a paged list of culture-brand applications fetched from the get-myCulApply endpoint, ten
 * rows per request. initData builds the adapter over the list field and then fetches page 1.
 * Pull-to-refresh resets pageIndex to 1, and load-more increments it before fetching again. The
 * response callback reads pageIndex to decide whether to replace the list or append to it, and it
 * undoes the increment when a later page fails. backOrderHttp posts a cancel request for one
 * application id and shows a toast when the reply is not a true objects value.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeOrderCultureAdapter;
import com.elveza.app.bean.CultureBean;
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

public class OrderCultureFragment extends BaseListFragment {
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    SubscribeOrderCultureAdapter adapter;
    /**
     * Backing store handed to the adapter when it is built; getData changes this same instance in
     * place and then calls notifyDataSetChanged, so it must not be reassigned after
     * initRecyclerView.
     */
    private List<CultureBean.culture> list;
    /**
     * One-based page counter shared by the refresh and load-more handlers. The response callbacks
     * read it again when a reply arrives, so its value at that moment decides between clearing and
     * appending.
     */
    private int pageIndex=1;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and list must exist before getData runs, because its success callback writes
        // into list and notifies adapter.
        initRecyclerView();
        getData();

    }
    private void initRecyclerView(){
        list=new ArrayList<>();
        adapter=new SubscribeOrderCultureAdapter(R.layout.fragment_my_order_culture,list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // The fragment itself receives the pull-down and pull-up gestures through onRefresh and
        // onLoadMore below.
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
        // Example: with pages 1 and 2 shown, load-more sets 3 and requests PageIndex 3; if that
        // fails, onError sets it back to 2, so the next pull asks for 3 again.
        pageIndex++;
        getData();
    }
    /**
     * 文化品牌报名列表
     */
    private void getData() {
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            jsonObject.put("PageIndex",pageIndex);
            jsonObject.put("PageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/get-myCulApply")
                .upJson(jsonObject.toString())
                .execute(CultureBean.class)
                .subscribe(new ProgressSubscriber<CultureBean>(context) {
                    @Override
                    public void onSuccess(CultureBean result) {
                        if (result!=null){
                            int count=result.datas.size();
                            // Page 1 clears the old rows before adding, so a refresh replaces the
                            // list; a later page keeps them and appends. For example, 10 rows plus
                            // a page of 4 gives 14.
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

                    @Override
                    public void onError(ApiException ae) {
                        super.onError(ae);
                        // A failed first page only stops the refresh spinner; a failed later page
                        // also undoes the increment made in onLoadMore.
                        if (pageIndex==1){
                            contentLayout.finishRefresh();
                        }else {
                            pageIndex--;
                            contentLayout.finishLoadMore();
                        }
                    }
                });
    }
    /**
     * 取消文化品牌报名
     */
    private void backOrderHttp(int id){
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            // The id is the only field in the request body, sent under the key CulturalID.
            jsonObject.put("CulturalID",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/cancelApply")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject data=new JSONObject(result);
                            // optBoolean yields false when the key is missing or not a boolean, so
                            // such a reply also shows the toast; a reply that is not JSON only
                            // prints the exception.
                            boolean objects=data.optBoolean("objects");
                            if (!objects){
                                showToast("点赞失败!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // This override does not call super, so an error from the cancel request gets
                    // no reaction from this callback.
                    @Override
                    public void onError(ApiException ae) {
                    }
                });
    }
}

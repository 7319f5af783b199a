/*
 * Shows a pageable list of information items for one type and an optional venue, fetched ten at a
 * time from a JSON POST endpoint. newInstance packs page, type and venue id into the arguments,
 * and initData reads them back, wires the adapter and refresh layout, and loads the first page.
 * Pull-to-refresh resets pageIndex to 1 and load-more increments it. The response handler uses
 * pageIndex to pick which refresh animation to finish and whether to replace or append rows in the
 * list shared with the adapter. Tapping a row opens the detail screen with that item's id.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class InfomationPageListFragment extends BaseListFragment {

    private static final String PAGE = "ARG_PAGE";
    private static final String TYPE = "ARG_TYPE";
    private static String VENUE = "ARG_VENUE";
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * type feeds both the request's newsType and the adapter; pageIndex is 1-based and is the only
     * paging state shared between the refresh callbacks and the response handler.
     */
    private int type = 0;
    private int pageIndex = 1;
    private int mPage;

    private InfomationListAdapter adapter;
    private List<InfomationBean.infomation> list;
    private String venueId;

    public static InfomationPageListFragment newInstance(int page, int type,String venueId) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putInt(TYPE, type);
        args.putString(VENUE, venueId);
        InfomationPageListFragment fragment = new InfomationPageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance; all three are read before the list is built
        // because initRecyclerView passes type to the adapter.
        mPage = getArguments().getInt(PAGE);
        type = getArguments().getInt(TYPE);
        venueId = getArguments().getString(VENUE);
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {

        // The adapter keeps this same list instance, so rows change by editing list and calling
        // notifyDataSetChanged, and onItemClick can index list by adapter position.
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item,list,type);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(context).putString("id",list.get(position).id).to(InfomationDetailsActivity.class).launch();
    }

    private void getListData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // A venue id of "-" means no venue filter, so the key is left out of the request body.
            if(!"-".equals(venueId)){
                jsonObject.put("venueId",venueId);
            }
            jsonObject.put("newsType",type);
            jsonObject.put("PageIndex",pageIndex);
            // For example, after a refresh and two load-mores the body carries PageIndex 3 and
            // PageSize 10.
            jsonObject.put("PageSize",10);
            Log.d("BaseActivity", "getListData: "+jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post("/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfoList");
        postRequest.upJson(jsonObject.toString()).
                execute(InfomationBean.class).subscribe(new ProgressSubscriber<InfomationBean>(context) {
            @Override
            public void onSuccess(InfomationBean bean) {
                // Page 1 only comes from initData or a refresh, so it ends the refresh animation;
                // any later page ends the load-more animation.
                if(pageIndex == 1){
                    contentLayout.finishRefresh();
                }else {
                    contentLayout.finishLoadMore();
                }
                // A null response leaves the existing rows in place and shows the empty view only
                // when nothing was loaded before.
                if(bean == null){
                    if(list.size() == 0){
                        xloading.showEmpty();
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    int len = bean.datas.size();
                    // Page 1 replaces the list; later pages append to it.
                    if(pageIndex == 1){
                        list.clear();
                    }
                    if(len > 0){
                        Log.d("BaseActivity", "onSuccess *2222: "+ JSON.toJSONString(bean));
                        xloading.showContent();
                        for(int k = 0; k<len;k++){
                            list.add(bean.datas.get(k));
                        }
                        Log.d("BaseActivity", "onSuccess:  *2223"+list.size());
                        adapter.notifyDataSetChanged();
                    }else{
                        // An empty later page keeps the rows already shown; only an empty list
                        // switches to the empty view.
                        if(list.size() == 0){
                            xloading.showEmpty();
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }
}

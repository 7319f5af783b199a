/*
 * Shows one page of an information news list, filtered by news type and optionally by venue.
 * newInstance packs the page number, type and venue id into the arguments, and initData reads
 * them, builds the adapter on the list and loads page 1. Refresh resets pageIndex to 1 and
 * load-more raises it, and both post the same JSON request. The answer replaces the list on page 1
 * or appends to it, and the loading view switches between content and empty. A tap opens the
 * item's details by id.
 */
package com.elveza.zgwy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.InfomationListAdapter;
import com.elveza.zgwy.bean.InfomationBean;
import com.elveza.zgwy.ui.activity.Information.InfomationDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfomationPageListFragment extends BaseListFragment {


    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    /**
     * type is sent as newsType and also given to the adapter; pageIndex counts from 1.
     */
    private int mPage,type=0,pageIndex=1;
    private static final String PAGE = "ARG_PAGE";
    private  static final String TYPE = "ARG_TYPE";
    private static  String VENUE = "ARG_VENUE";
    private InfomationListAdapter adapter;
    private List<InfomationBean.infomation> list;
    private String venueId;//场馆id
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * A venue of "-" means the list is not filtered by venue; see getListData.
     */
    public static InfomationPageListFragment newInstance(int page,int type,String venue) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putInt(TYPE,type);
        args.putString(VENUE,venue);
        InfomationPageListFragment pageFragment = new InfomationPageListFragment();
        pageFragment.setArguments(args);

        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments exist only when the fragment is made through newInstance.
        mPage = getArguments().getInt(PAGE);
        type = getArguments().getInt(TYPE);
        venueId = getArguments().getString(VENUE);

        initRecyclerView();

        getListData();

    }

    private void initRecyclerView(){
        // The list is created before the adapter is built on it, and it is later refilled in
        // place.
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item,list,type);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // The page is raised before the request, so getListData asks for the following page.
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(context).putString("id",list.get(position).getId()).to(InfomationDetailsActivity.class).launch();
    }

    /**
     * 获取数据
     **/
    private void getListData(){

        JSONObject request = new JSONObject();
        try {
            // With "-" the venueId field is left out, so news of every venue is asked for.
            if(!"-".equals(venueId)){
                request.put("venueId",venueId);
            }
            request.put("newsType",type);
            request.put("PageIndex",pageIndex);
            // Pages hold ten items; PageIndex 2 asks for the second block of ten.
            request.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager
                .post("/api/informationNewsInfos/v1/pcOrApp-frontInformationNewsInfoList")
                .upJson(request.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(context) {
                    @Override
                    public void onSuccess(InfomationBean bean) {
                        // pageIndex tells which spinner to stop: refresh on page 1, load-more
                        // otherwise.
                        if(pageIndex == 1){
                            contentLayout.finishRefresh();
                        }else{
                            contentLayout.finishLoadMore();
                        }
                        if(bean != null){
                            int size = bean.datas.size();

                            // Page 1 replaces the list, and later pages append to it.
                            if(pageIndex == 1){
                                list.clear();
                            }

                            if(size > 0){
                                xloading.showContent();
                                for (int i=0;i<size;i++){
                                    list.add(bean.datas.get(i));
                                }
                            }else {
                                // An empty later page keeps what is shown; if pages 1 and 2 gave
                                // 20 items and page 3 gives none, the 20 stay and no empty view
                                // appears.
                                if (list.size() == 0)
                                    xloading.showEmpty();
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // A null answer shows the empty view only when nothing is listed yet.
                            if (list.size() == 0)
                                xloading.showEmpty();
                        }
                    }
                });
    }


}

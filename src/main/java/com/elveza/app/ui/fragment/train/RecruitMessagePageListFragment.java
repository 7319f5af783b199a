/*
 * Shows a paged list of recruitment information fetched by POST, optionally filtered by a venue
 * id, and opens the details screen for a tapped item. initData reads the page and venue arguments,
 * builds the adapter over the shared list and loads page 1. Refresh resets pageIndex to 1 and
 * load-more increments it before calling getListData. A page-1 response replaces the list and a
 * later one appends, and a failed load-more steps pageIndex back.
 */
package com.elveza.app.ui.fragment.train;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.activity.training.RecruitMessageDetailsActivity;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitMessagePageListFragment extends BaseListFragment{
    private static final String PAGE = "ARG_PAGE";
    private ArrayList<InfomationBean.infomation> list;
    private InfomationListAdapter adapter;
    private int mPage = 0;
    private String venueId;
    /**
     * Bundle key for the venue id read by initData.
     */
    private static String VENUE = "ARG_VENUE";

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    @BindView(R.id.xloading)
    XLoadingView xloading;

    private int pageIndex = 1;
    /**
     * Never changed in this class, so every request sends sort 0.
     */
    private int sort = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }

    public static RecruitMessagePageListFragment newInstance(int page, String venue) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(VENUE,venue);
        RecruitMessagePageListFragment fragment = new RecruitMessagePageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPage = getArguments().getInt(PAGE);
        venueId = getArguments().getString(VENUE);
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView(){
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item,list,4);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void getListData(){
        JSONObject jsonObject = new JSONObject();
        try {
            // A venue id of "-" means no venue filter, and the field is left out of the request.
            if (!"-".equals(venueId)) {
                jsonObject.put("venueId", venueId);
            }
            jsonObject.put("sort", sort);
            jsonObject.put("PageIndex", pageIndex);
            // Pages hold 10 items, so the server's PageIndex counts in steps of 10 items.
            jsonObject.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/trains/v1/pcOrApp-getPageRecruitStudentsInfo")
                .upJson(jsonObject.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(context) {
                    @Override
                    public void onSuccess(InfomationBean infomationBean) {
                        if (infomationBean != null) {
                            List<InfomationBean.infomation> datas=infomationBean.datas;
                            int size = datas.size();
                            // Page 1 clears the list and ends the refresh animation; later pages
                            // append and end the load-more animation.
                            if (pageIndex == 1) {
                                list.clear();
                                contentLayout.finishRefresh();
                            } else {
                                contentLayout.finishLoadMore();
                            }
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(infomationBean.datas.get(i));
                                }
                            } else {
                                // An empty later page keeps already loaded items; the empty view
                                // shows only when nothing was loaded.
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException t) {
                        // A failed first page only stops the refresh; a failed later page steps
                        // pageIndex back, e.g. a failed page 3 leaves 2, so the next load-more
                        // asks for page 3 again.
                        if (pageIndex == 1) {
                            contentLayout.finishRefresh();
                        } else {
                            pageIndex--;
                            contentLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex=1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        super.onItemClick(adapter, view, position);
        // Passes the tapped item's id as the "id" extra of the details screen.
        Router.newIntent(context).putString("id",list.get(position).id).to(RecruitMessageDetailsActivity.class).launch();
    }
}

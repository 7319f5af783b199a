/*
 * Shows one category of items in a pull-to-refresh list, requested ten at a time from an endpoint
 * whose reply is grouped. newInstance stores the category id in the arguments, and initData reads
 * it back, builds the list and loads page 1. The raw reply is walked by hand: each group in
 * objects.datas holds a createCultureList array, and its entries are parsed with Gson and
 * flattened into one list. Refresh and load-more change the shared pageIndex field before
 * reloading. Tapping a row opens a details screen for that item's id.
 */
package com.elveza.zgwy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.app.adapter.InfomationListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.app.ui.activity.Information.InfomationDetailsActivity;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CivilizationPageListFragment extends BaseListFragment {

    private static String VENUE = "ARG_VENUE";
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    @BindView(R.id.xloading)
    XLoadingView xloading;
    private String categoryId;
    /**
     * The first load and onRefresh both send 1. Only page 1 clears the list and
     * finishes refresh.
     */
    private int pageIndex = 1;

    private InfomationListAdapter adapter;
    private List<InfomationBean.infomation> list;

    /**
     * Keeping the id in the arguments lets initData read it back, including after the system
     * recreates the fragment.
     */
    public static CivilizationPageListFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString(VENUE, categoryId);
        CivilizationPageListFragment pageFragment = new CivilizationPageListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the arguments set by newInstance. Without them getArguments() returns null and
        // this line throws.
        categoryId = getArguments().getString(VENUE);
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item, list, 6);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * pageIndex is read from the field both when the body is built and again inside onSuccess, so
     * the callback sees whatever value the field holds when the reply arrives.
     */
    private void getListData() {
        JSONObject request = new JSONObject();
        try {
            request.put("createType", categoryId);
            request.put("PageIndex", pageIndex);
            request.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post("/api/createCulture/v1/pcOrApp-frontCreateCultureList")
                .upJson(request.toString());
        postRequest.execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            Gson gson = new Gson();
                            // A body that is not a JSON object throws here, before either
                            // indicator is finished, and the exception is only printed.
                            JSONObject jsonObject = new JSONObject(bean);
                            JSONArray jsonArray = jsonObject.optJSONObject("objects").optJSONArray("datas");
                            // size counts groups, not items. Two groups of three entries give size
                            // 2 and add 6 rows, while a group without createCultureList adds
                            // nothing.
                            int size = jsonArray.length();
                            if (pageIndex == 1) {
                                list.clear();
                                contentLayout.finishRefresh();
                            } else {
                                contentLayout.finishLoadMore();
                            }
                            if (size > 0) {
                                // Content shows whenever at least one group arrived, even if every
                                // group turns out to be empty.
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
                                    String time = jsonObject1.optString("time");
                                    JSONArray jsonArray1 = jsonObject1.optJSONArray("createCultureList");
                                    if (jsonArray1 != null) {
                                        int size1 = jsonArray1.length();
                                        for (int k = 0; k < size1; k++) {
                                            JSONObject jsonObject2 = (JSONObject) jsonArray1.opt(k);
                                            InfomationBean.infomation bean1 = gson.fromJson(jsonObject2.toString(), InfomationBean.infomation.class);
                                            list.add(bean1);
                                        }
                                    }

                                }
                            } else {
                                // The empty view shows only when no groups came back and nothing
                                // is listed, so an empty later page keeps the rows already shown.
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Returning to page 1 makes the next reply clear the list before adding.
        pageIndex = 1;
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
        // Position indexes list, the same object the adapter displays, so it matches the tapped
        // row.
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .putInt("type", 1)
                .to(InfomationDetailsActivity.class)
                .launch();
    }
}

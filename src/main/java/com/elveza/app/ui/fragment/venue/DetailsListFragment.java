/*
 * Lists the news items of one venue channel, page by page, in a refreshable vertical list whose
 * row layout depends on a type passed in. newInstance packs the channel id and type into the
 * arguments; initData reads both, picks the layout and adapter mode, and loads page 1. Refresh
 * resets pageIndex to 1 and load-more increments it; getList posts the channel id and page, and
 * the callbacks replace or append rows, stop the matching indicator and show the empty view when
 * nothing is held.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueDetailsListAdapter;
import com.elveza.app.bean.InfomationBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DetailsListFragment extends BaseListFragment {


    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<InfomationBean.infomation> list;
    private VenueDetailsListAdapter adapter;
    private String channelId;
    /**
     * Argument keys shared by newInstance, which writes them, and initData, which reads them.
     */
    private static String ID = "id";
    private static String TYPE = "type";
    /**
     * One-based page number; a value of 1 marks a refresh in both request callbacks.
     */
    private int pageIndex = 1;
    private int type = 1;  //1 文章,2 图文

    public static DetailsListFragment newInstance(String id, int type) {

        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putInt(TYPE, type);
        DetailsListFragment fragment = new DetailsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData(Bundle bundle) {
        channelId = getArguments().getString(ID);
        // getInt yields 0 when the key is absent, and any value other than 1 selects the image
        // layout below.
        type = getArguments().getInt(TYPE);
        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();

        // Type 1 uses the plain item layout with adapter mode 1; every other type uses the image
        // layout with mode 2.
        if (type == 1) {

            adapter = new VenueDetailsListAdapter(R.layout.fragment_venue_details_list_item, list, 1);

        } else {
            adapter = new VenueDetailsListAdapter(R.layout.fragment_venue_details_list_item_img, list, 2);

        }

        recyclerview.verticalLayoutManager(context);
        recyclerview.addItemDecoration(new DividerItemDecoration(context));
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.common_list;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex += 1;
        getList();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

    }


    private void getList() {
        BaseJsonObject object = new BaseJsonObject();


        try {
            object.put("venueChannelId", channelId);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/venues/v1/pcOrApp-frontVenueChannelNewsList")
                .upJson(object.toString());

        request.execute(InfomationBean.class).subscribe(new ProgressSubscriber<InfomationBean>(context) {
            @Override
            public void onSuccess(InfomationBean model) {

                if (model != null) {
                    int size = model.datas.size();
                    // Only page 1 clears the list, so a refresh replaces the rows while later
                    // pages append to them.
                    if (pageIndex == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    if (size > 0) {
                        xloading.showContent();
                        for (int i = 0; i < size; i++) {
                            list.add(model.datas.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Checked after merging, so an empty first page shows the empty view while an
                    // empty later page keeps the rows already shown.
                    if (list.size() == 0) {
                        xloading.showEmpty();
                    }

                } else {

                    // With a null model neither indicator is stopped here; only the empty view may
                    // change.
                    if (list.size() == 0) {
                        xloading.showEmpty();
                    }
                }


            }

            @Override
            public void onError(ApiException e) {
                // A failed load-more steps pageIndex back, for example from 3 to 2, so the next
                // load-more asks for page 3 again; a failed refresh stays on page 1.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    pageIndex -= 1;
                    refreshLayout.finishLoadMore();
                }
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        });
    }
}

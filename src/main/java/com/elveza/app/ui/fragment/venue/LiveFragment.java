/*
 * Shows a venue's videos in a refreshable two-column grid beneath a header of live-status views,
 * loading them page by page from the video resource endpoint. newInstance stores the venue id;
 * initData reads it, wires the grid, switches the header to its live form when isLive is set, then
 * requests page 1. Refresh resets pageIndex to 1 and load-more increments it before getListData,
 * whose callbacks merge the page into list and update the loading and refresh views. A tap on the
 * status text goes to onViewClicked.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueVideoAdapter;
import com.elveza.app.ui.present.NearbyListPresent;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LiveFragment extends BaseListFragment {


    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.label_tv)
    TextView labelTv;
    @BindView(R.id.day_tv)
    TextView dayTv;
    @BindView(R.id.hour_tv)
    TextView hourTv;
    @BindView(R.id.minus_tv)
    TextView minusTv;
    @BindView(R.id.browse_tv)
    TextView browseTv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.count_down_layout)
    LinearLayout countDownLayout;

    private List<VideoBean.data> list;
    private VenueVideoAdapter adapter;
    private String venueId;
    /**
     * Argument key written by newInstance and read back in initData.
     */
    private static String ID = "id";
    private NearbyListPresent mPresent;
    private int pageIndex = 1;
    /**
     * Starts false; when true at initData time, the countdown is hidden and the browse count and
     * live status text are shown.
     */
    private boolean isLive = false;

    public static LiveFragment newInstance(String id) {

        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData(Bundle bundle) {
        // The venue id comes only from the arguments, so the fragment is created through
        // newInstance.
        venueId = getArguments().getString(ID);
        initRecyclerView();

        // Runs after the grid is set up and before the first request, using isLive as it stands at
        // that moment.
        if (isLive) {     //直播中
            countDownLayout.setVisibility(View.GONE);
            browseTv.setVisibility(View.VISIBLE);
            statusTv.setText("正在直播");

        }


        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();

        adapter = new VenueVideoAdapter(R.layout.fragment_venue_video_list_item, list);

        // Lays the videos out two per row.
        recyclerview.gridLayoutManager(context, 2);

        recyclerview.addItemDecoration(new DividerGradeItemDecoration(context));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue_live;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Page 1 makes onSuccess clear the old rows, but only when the new page has items.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex += 1;
        getListData();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);


    }


    private void getListData() {
        BaseJsonObject object = new BaseJsonObject();


        try {

            // The venue's videos, with ten items per page.
            object.put("venueId", venueId);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        PostRequest request = HttpManager.post("/api/livevod/v1/pcOrApp-getResourceListToFront")
                .upJson(object.toString());

        request.execute(VideoBean.class).subscribe(new ProgressSubscriber<VideoBean>(context) {


            @Override
            public void onError(ApiException e) {

                // Codes 101 to 103 complete the subscriber and may show the empty view without
                // stopping the refresh or load-more indicators; every other code stops both
                // indicators first.
                switch (e.getCode()) {
                    case 101:
                    case 102:
                    case 103:
                        onComplete();
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }

                        break;
                    default:
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                        break;

                }
            }

            @Override
            public void onSuccess(VideoBean model) {

                if (model != null) {
                    int size = model.list.size();

                    if (size > 0) {

                        xloading.showContent();


                        // Clearing sits inside the size check: a refresh that returns no items
                        // keeps the previous rows, and the empty view appears only if none were
                        // held.
                        if (pageIndex == 1) {
                            list.clear();

                        }

                        for (int i = 0; i < size; i++) {

                            list.add(model.list.get(i));
                        }
                        adapter.notifyDataSetChanged();

                    } else if (size == 0 && list.size() == 0) {
                        xloading.showEmpty();

                    }
                    // Both indicators are stopped for any non-null reply whatever the page; a null
                    // model skips this and only may show the empty view.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();

                } else if (list.size() == 0) {
                    xloading.showEmpty();

                }
            }
        });


    }


    @OnClick(R.id.status_tv)
    public void onViewClicked() {
    }
}

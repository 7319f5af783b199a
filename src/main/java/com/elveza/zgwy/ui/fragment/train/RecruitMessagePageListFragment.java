/*
 * Shows a paged list of recruitment notices, optionally filtered by venue, and opens a notice's
 * details when tapped. initData reads the page and venue from the arguments and loads page 1.
 * Pull-to-refresh resets pageIndex to 1 and load-more increments it; both call getListData, whose
 * callbacks read pageIndex to decide whether to replace the list or append to it.
 */
package com.elveza.zgwy.ui.fragment.train;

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
import com.elveza.zgwy.ui.activity.training.RecruitMessageDetailsActivity;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招生信息 页面(Page)列表(List)片段(Fragment)
 */
public class RecruitMessagePageListFragment extends BaseListFragment {

    private static final String PAGE = "ARG_PAGE";
    /**
     * Bundle key for the venue id; the value "-" means no venue filter is sent.
     */
    private static String VENUE = "ARG_VENUE";//场馆id
    private int mPage;
    /**
     * 定义页码, 每次加载后加1, 然后下次加载使用
     * 如果下拉或页码改变, 就改为1
     */
    private int pageIndex = 1,sort = 0;
    private String venueId;
    /**
     * Backing list given to the adapter; it is filled and cleared in place, so the adapter sees
     * the changes after notifyDataSetChanged.
     */
    private List<InfomationBean.infomation> list;
    private InfomationListAdapter adapter;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Stores page and venue in the arguments Bundle for initData to read back.
     */
    public static RecruitMessagePageListFragment newInstance(int page,String venue) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(VENUE, venue);
        RecruitMessagePageListFragment pageFragment = new RecruitMessagePageListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPage = getArguments().getInt(PAGE);
        venueId = getArguments().getString(VENUE);
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new InfomationListAdapter(R.layout.activity_infomation_list_item, list,4);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void getListData() {
        JSONObject request = new JSONObject();
        try {
            // Sends venueId only when it is not "-", so that value asks for notices from every
            // venue.
            if (!"-".equals(venueId)) {
                request.put("venueId", venueId);//场馆id
            }
            request.put("sort", sort);
            request.put("PageIndex", pageIndex);//当前页数
            // Ten records per page; pageIndex counts from 1.
            request.put("PageSize", 10);//每页记录数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/trains/v1/pcOrApp-getPageRecruitStudentsInfo")
                .upJson(request.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(context) {

                    @Override
                    public void onError(ApiException e) {
                        // A failed first page ends the refresh as failed. A failed later page also
                        // steps pageIndex back, so the next load-more asks for the same page
                        // again: page 3 fails, pageIndex returns to 2, and the next pull requests
                        // 3.
                        if (pageIndex == 1) {
                            contentLayout.finishRefresh(false);
                        } else {
                            pageIndex--;
                            contentLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onSuccess(InfomationBean bean) {
                        if (bean != null) {
                            int size = bean.datas.size();
                            // Page 1 replaces the list; later pages append to it.
                            if (pageIndex == 1) {
                                list.clear();
                                contentLayout.finishRefresh();
                            } else {
                                contentLayout.finishLoadMore();
                            }
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(bean.datas.get(i));
                                }
                            } else {
                                // An empty later page keeps the items already loaded and shows the
                                // empty view only when nothing has been loaded.
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }
                });
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        getListData();
    }

    // 上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the details screen with the tapped notice's id, taken from list at the same
        // position.
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(RecruitMessageDetailsActivity.class)
                .launch();
    }

}

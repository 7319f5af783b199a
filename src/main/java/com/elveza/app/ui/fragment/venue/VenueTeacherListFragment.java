/*
 * Lists the teachers of one venue in a three-column grid with pull-to-refresh and paging, and
 * opens a teacher's details on tap. The venue id comes from the arguments. initData builds the
 * adapter on the shared list and loads page 1, and refresh or load-more sets pageIndex before
 * calling getListRequest. Successful responses replace the list on page 1 and append on later
 * pages, and a failed load-more steps pageIndex back so the same page is asked for again.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VenueTeacherAdapter;
import com.elveza.app.bean.TeacherBean;
import com.elveza.app.ui.activity.training.TeacherDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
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

public class VenueTeacherListFragment extends BaseListFragment {
    private static final String TYPE = "ARG_TYPE";
    private static final String PAGE = "ARG_PAGE";
    /**
     * Bundle key carrying the venue id from newInstance to initData.
     */
    private static String VENUE = "ARG_VENUE";
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    private String venueId;
    /**
     * 1-based page sent with each request; it moves back by one when a load-more request fails.
     */
    private int pageIndex = 1;
    private VenueTeacherAdapter adapter;
    private List<TeacherBean.DatasBean> list;

    public static VenueTeacherListFragment newInstance(String venueId) {
        Bundle args = new Bundle();
        args.putString(VENUE, venueId);
        VenueTeacherListFragment fragment = new VenueTeacherListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        venueId = getArguments().getString(VENUE);
        initRecyclerView();
        getListRequest();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The view's own divider is turned off and DividerGradeItemDecoration is added for the
        // grid instead.
        recyclerView.setIsDivider(false);
        adapter = new VenueTeacherAdapter(R.layout.fragment_venue_teacher_list_item, list);
        // Three columns, so a page of ten teachers fills three full rows plus one.
        recyclerView.gridLayoutManager(context, 3);
        recyclerView.addItemDecoration(new DividerGradeItemDecoration(context));
        recyclerView.setAdapter(adapter);

        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getListRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getListRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .to(TeacherDetailsActivity.class)
                .launch();
    }

    public void getListRequest() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("venueId", venueId);
            jsonObject.put("pageIndex", pageIndex);
            // Ten teachers per request.
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/teachers/v1/pcOrApp-getPageTeachersList")
                .upJson(jsonObject.toString());
        request.execute(TeacherBean.class)
                .subscribe(new ProgressSubscriber<TeacherBean>(context) {
                    @Override
                    public void onSuccess(TeacherBean myse) {
                        // Page 1 clears the list before the response is checked, so a null first
                        // page leaves the list empty and shows the empty view.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        if (myse != null) {
                            int size = myse.getDatas().size();
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    // Items are appended in server order; page 2 with ten items
                                    // takes the list from 10 to 20.
                                    list.add(myse.getDatas().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed first page only closes the refresh indicator and keeps the
                        // current rows.
                        if (pageIndex == 1) {
                            contentLayout.finishRefresh();
                        } else {
                            // Stepping back undoes the increment from onLoadMore: if page 3 fails,
                            // pageIndex returns to 2 and the next load-more asks for page 3 again.
                            pageIndex--;
                            contentLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies fitsSystemWindows(true) each time the fragment resumes.
        fitsSystemWindows(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }
}

/*
 * Shows a paged, pull-to-refresh list of comments for one object id, loaded by POST. The arguments
 * give a mode value and the id. getListData always sends type 2 and a page size of 10, and chooses
 * selectType from the mode. Refresh resets pageIndex to 1, load-more raises it, and the success
 * callback clears the list on page 1 and then appends. Selected error codes are turned into an
 * empty result in onError.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.EvaluateListAdapter;
import com.elveza.app.bean.EvaluateBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class EvaluatePageFragment extends BaseListFragment {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private EvaluateListAdapter adapter;
    private List<EvaluateBean.DatasBean> list;
    private static final String PAGE = "ARG_PAGE";
    /**
     * Mode value from the arguments; it only decides selectType and is separate from pageIndex,
     * the page actually requested.
     */
    private int mPage;
    private int pageIndex = 1;
    private static final String ID = "ID";
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_evaluate_page_list;
    }

    /**
     * Stores the mode and object id in the arguments that initData reads back.
     */
    public static EvaluatePageFragment newInstance(int page, String id) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(ID, id);
        EvaluatePageFragment fragment = new EvaluatePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 获取传递过来页标
        mPage = getArguments().getInt(PAGE);
        // getArguments returns null when the fragment was not made by newInstance, and these reads
        // then throw.
        id = getArguments().getString(ID);
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new EvaluateListAdapter(R.layout.fragment_evaluate_page_list_item_img_text, list);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        //设置下拉刷新和加载更多的监听
        contentLayout.setOnRefreshLoadMoreListener(this);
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
        pageIndex++;
        getListData();
    }

    private void getListData() {
        BaseJsonObject jsonBody = new BaseJsonObject();
        try {
            jsonBody.put("objectId", id);
            jsonBody.put("type", 2);
            // Mode 1 sends selectType 2; any other mode, such as 0 or 2, sends selectType 0.
            if (mPage == 1) {
                jsonBody.put("selectType", 2);
            } else {
                jsonBody.put("selectType", 0);
            }
            jsonBody.put("pageIndex", pageIndex);
            jsonBody.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpManager.post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(jsonBody.toString());
        postRequest.execute(EvaluateBean.class)
                .subscribe(new ProgressSubscriber<EvaluateBean>(context) {
                    // Codes 101, 102 and 103 are treated as having no more data: load-more stops
                    // and the empty view shows if nothing was loaded. Other codes go to the
                    // default handling and stop the refresh and load-more indicators.
                    @Override
                    public void onError(ApiException e) {
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                // Calls onComplete instead of super.onError, so the default error
                                // handling does not run for these codes.
                                onComplete();
                                contentLayout.finishRefresh();
                                contentLayout.finishLoadMore();
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }

                                break;
                            default:
                                super.onError(e);
                                contentLayout.finishRefresh();
                                contentLayout.finishLoadMore();
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(EvaluateBean value) {
                        // On page 1 the rows are cleared and the adapter is notified before the
                        // reply is inspected, so a page-1 reply with no data shows the empty view
                        // instead of the old rows.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }

                        if (null != value) {
                            if (value.getDatas() != null) {
                                int size = value.getDatas().size();
                                if (size > 0) {
                                    xloading.showContent();
                                    // Rows are appended, so after a page-1 reply of 10 items a
                                    // page-2 reply of 10 items leaves 20 rows.
                                    for (int i = 0; i < size; i++) {
                                        list.add(value.getDatas().get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty later page keeps the rows already loaded; the empty
                                    // view appears only when none exist.
                                    if (list.size() == 0) {
                                        xloading.showEmpty();
                                    }
                                }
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
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the fitsSystemWindows setting is applied
        // again each time the fragment returns to the foreground.
        fitsSystemWindows(true);
    }
}

/*
 * Shows a two-column grid of resources fetched page by page from one POST endpoint, and lets a
 * logged-in user collect or uncollect each item with a check box. newInstance stores the
 * arguments, initData reads them and builds the adapter around the shared list field, and refresh,
 * load-more and onResume then move or reset pageIndex before calling getListData. That method's
 * subscriber replaces the list on page 0, appends to it on later pages, and ends the matching
 * refresh-layout animation. Item clicks open the details screen with the item's id and source
 * type. Check-box clicks post the collect state and patch the cached bean once the call succeeds.
 */
package com.elveza.app.ui.fragment.user;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VirtuosityAdapter;
import com.elveza.app.bean.AppreciateBean;
import com.elveza.app.ui.activity.virtuosity.VirtuosityDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AppreciateFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and initData, which reads them back.
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String ID = "CATEGORYID";
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The same list instance is handed to the adapter, so rows change by mutating this list and
     * notifying; assigning a new list would detach it from the adapter.
     */
    private List<AppreciateBean.ListBean> list;
    private VirtuosityAdapter adapter;
    /**
     * Zero-based page number. 0 makes a success replace the rows and end the refresh animation;
     * any higher value appends rows and ends load-more instead.
     */
    private int pageIndex = 0;

    /**
     * 0 makes getListData filter by a fixed "type", and any other value filters by categoryId.
     */
    private int mPage;
    private String categoryId;

    /**
     * Values go through the arguments Bundle, so the system can restore them when it recreates the
     * fragment.
     */
    public static AppreciateFragment newInstance(int page, String categoryId) {
        Bundle args = new Bundle();
        args.putString(ID, categoryId);
        args.putInt(PAGE, page);
        AppreciateFragment fragment = new AppreciateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Assumes creation through newInstance: with no arguments set, getArguments() is null and
        // this line throws.
        mPage = getArguments().getInt(PAGE);
        categoryId = getArguments().getString(ID);
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new VirtuosityAdapter(R.layout.fragment_virtuosity_list_item, list);
        // Two columns, stacked vertically, each keeping its own item heights.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerview.addItemDecoration(new DividerItemDecoration(context, -1, 10));
        recyclerview.setAdapter(adapter);
        // The fragment itself handles both gestures through its onRefresh and onLoadMore
        // overrides.
        contentLayout.setOnRefreshLoadMoreListener(this);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        adapter.notifyLayoutParams();
        // Resetting to 0 makes onSuccess clear the old rows instead of appending to them.
        pageIndex = 0;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The index moves forward before the request and steps back if the request fails.
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The position indexes the shared list directly, because the adapter displays that same
        // list.
        AppreciateBean.ListBean bean = list.get(position);
        if (bean == null) return;
        ImageView imageView = view.findViewById(R.id.cover_img);
        // Shared-element transitions need API 21. Older devices launch the same screen through
        // Router with the same "id" and "type" extras, but without the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pairs the row's cover image with the transition name "video_img" for the
            // shared-element animation.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context, imageView, "video_img");
            Intent intent = new Intent(context, VirtuosityDetailsActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("type", bean.getSourceType());
            startActivityForResult(intent, 1, options.toBundle());
        } else {
            Router.newIntent(context)
                    .putString("id", bean.getId())
                    .putInt("type", bean.getSourceType())
                    .to(VirtuosityDetailsActivity.class)
                    .launch();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The child view is assumed to be a CheckBox. It has already toggled when this runs, so
        // isChecked() gives the state the user is asking for.
        final CheckBox checkBox = (CheckBox) view;
        if (TokenManager.getInstance().isLogin()) {
            final AppreciateBean.ListBean bean = list.get(position);
            if (bean == null) return;
            // Sends the item's id, title and current collect count. The result arrives through
            // getResult.
            CommentRequest.postCollect(context, bean.getId(), 12, bean.getTitle(), "", bean.getCollectCount(), "", new CommentRequest.GetCommentRequestResult() {
                @Override
                public void getResult(boolean result) {
                    if (result) {
                        // For example, with a count of 4, checking sets 5 and isCollect 1, and
                        // unchecking sets 3 and isCollect 0. A count of 0 is left at 0 on uncheck,
                        // so it never goes negative.
                        int number = bean.getCollectCount();
                        if (checkBox.isChecked()) {
                            bean.setCollectCount(number + 1);
                            bean.setIsCollect(1);
                        } else {
                            if (number >= 1) {
                                bean.setCollectCount(number - 1);
                            }
                            bean.setIsCollect(0);
                        }
                        AppreciateFragment.this.adapter.notifyData(list, position);
                    } else {
                        // On failure the box goes back to its previous state, and a toast is
                        // shown.
                        checkBox.setChecked(bean.getIsCollect() != 0);
                        showToast("收藏失败");
                    }
                }
            });
        } else {
            // Without a login, the toggle is undone by forcing the box unchecked before the login
            // prompt is shown.
            checkBox.setChecked(false);
            showNoLogin();
        }
    }

    /**
     * 网络请求列表 数据
     */
    private void getListData() {
        // The body carries either "type" 2 or "classification" = categoryId, chosen by mPage, plus
        // PageIndex and a fixed PageSize of 10.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            if (mPage == 0) {
                jsonObject.put("type", 2);
            } else {
                jsonObject.put("classification", categoryId);
            }
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON reply is parsed into an AppreciateBean and handed to onSuccess or onError.
        PostRequest request = HttpManager.post("/api/opusenjoy/v1/pcOrApp-getResourceList")
                .upJson(jsonObject.toString());
        request.execute(AppreciateBean.class)
                .subscribe(new ProgressSubscriber<AppreciateBean>(context) {

                    @Override
                    public void onError(ApiException e) {
                        // Codes 101 to 103 mean no data: they end the pending animation, a
                        // refresh drops the old rows, and the empty view may show. Other codes end
                        // the animation as failed and show the message.
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103: {
                                onComplete();
                                // A "no data" answer on page 0 means the list really is empty, so
                                // the old rows are dropped. On a later page the loaded rows stay.
                                if (pageIndex == 0) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    contentLayout.finishRefresh();
                                } else {
                                    contentLayout.finishLoadMore();
                                }
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                            break;
                            default:
                                super.onError(e);
                                if (pageIndex == 0) {
                                    contentLayout.finishRefresh(false);
                                } else {
                                    contentLayout.finishLoadMore(false);
                                }
                                showToast(e.getMessage());
                                break;
                        }
                        // Runs after either branch. For example, a failed load-more for page 2
                        // puts pageIndex back to 1, so the next load-more asks for page 2 again.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onSuccess(AppreciateBean bean) {
                        // On page 0 the list is cleared before new rows are added, so a refresh
                        // replaces and a load-more appends.
                        if (pageIndex == 0) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        // A null bean keeps the existing rows, and the empty view shows only if
                        // nothing is loaded. A non-null bean is assumed to carry a non-null list.
                        if (bean != null) {
                            xloading.showContent();
                            if (bean.getList().size() > 0) {
                                list.addAll(bean.getList());
                            }
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                        // Runs on every success, including a null bean, so a cleared list is
                        // redrawn as empty.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the details screen, fetches page 0 again. That
        // replaces the list and drops any later pages already loaded.
        adapter.notifyLayoutParams();
        pageIndex = 0;
        getListData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_production;
    }
}

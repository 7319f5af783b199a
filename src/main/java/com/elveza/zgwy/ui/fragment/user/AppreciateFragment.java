/*
 * Shows a paged, two-column staggered grid of resource items fetched from the server ten at a
 * time. newInstance puts a page number and a category id in the arguments, and initData reads
 * them, builds the list and adapter, and loads page 0. Pull-to-refresh resets pageIndex to 0 and
 * load-more increments it. Both go through getListData, whose callback replaces or extends the
 * shared list depending on pageIndex. Item taps open VirtuosityDetailsActivity, and the like check
 * box sends a request only for a logged-in user.
 */
package com.elveza.zgwy.ui.fragment.user;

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
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.VirtuosityAdapter;
import com.elveza.zgwy.bean.AppreciateBean;
import com.elveza.zgwy.ui.activity.virtuosity.VirtuosityDetailsActivity;
import com.elveza.zgwy.utils.CommentRequest;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：我的收藏 - 欣赏
 */
public class AppreciateFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String PAGE = "ARG_PAGE";
    private static final String ID = "CATEGORYID";
    /**
     * This is the tab position from the arguments. Position 0 queries by type, and any other value
     * queries by categoryId.
     */
    private int mPage;
    private String categoryId;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * This is the zero-based page number of the next request. It steps back by one when a
     * load-more request fails, so a retry asks for the same page.
     */
    private int pageIndex = 0;
    private VirtuosityAdapter adapter;
    /**
     * This backing list is shared with the adapter. It is changed in place and the adapter is
     * notified, and it is never replaced.
     */
    private List<AppreciateBean.ListBean> list;

    public static AppreciateFragment newInstance(int page, String categoryId) {
        Bundle args = new Bundle();
        args.putString(ID,categoryId);
        args.putInt(PAGE, page);
        AppreciateFragment pageFragment = new AppreciateFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_production;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPage = getArguments().getInt(PAGE);
        categoryId = getArguments().getString(ID);
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {

        // The adapter receives this same list instance, so later adds and clears in getListData
        // appear after notifyDataSetChanged.
        list = new ArrayList<>();
        adapter = new VirtuosityAdapter(R.layout.fragment_virtuosity_list_item,list);
        //瀑布流布局（列数，布局方向）
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        recyclerview.addItemDecoration(new DividerItemDecoration(context, -1, 10));
        recyclerview.setAdapter(adapter);

        // The fragment itself handles both refresh and load-more, through onRefresh and onLoadMore
        // below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resetting to 0 makes the next successful response replace the list instead of appending
        // to it.
        pageIndex = 0;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number is incremented before the request. For example, after pages 0 and 1 have
        // loaded this asks for page 2, and a failure sets it back to 1.
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        ImageView img = view.findViewById(R.id.cover_img);
        // Scene transitions need API 21. On those devices the cover image is shared under the name
        // video_img and the activity starts for a result with request code 1. Older devices get a
        // plain launch through Router with the same id and type extras.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(context, img, "video_img");
            Intent intent = new Intent(context, VirtuosityDetailsActivity.class);
            // position indexes the shared list, which matches the adapter's rows because both use
            // the same instance.
            intent.putExtra("id", list.get(position).getId());
            intent.putExtra("type", list.get(position).getSourceType());
            startActivityForResult(intent, 1, optionsCompat.toBundle());
        } else {
            Router.newIntent(context).putString("id", list.get(position).getId())
                    .putInt("type", list.get(position).getSourceType())
                    .to(VirtuosityDetailsActivity.class)
                    .launch();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The clicked child is cast to CheckBox and unchecked at once, so its checked look changes
        // only through adapter.setCollectSelect after the request succeeds.
        CheckBox like = (CheckBox) view;
        like.setChecked(false);
        // Without a login no request is sent, and showNoLogin is called instead.
        if (TokenManager.getInstance().isLogin()) {
            //点赞
            CommentRequest.postLike(context, list.get(position).getId(), 12, new CommentRequest.GetCommentRequestResult() {
                @Override
                public void getResult(boolean isSuccess) {
                    if (isSuccess) {
                        adapter.setCollectSelect(position);
                    } else {
                        showToast("收藏失败");
                    }
                }
            });
        } else {
            showNoLogin();
        }
    }

    //欣赏、创作列表数据
    private void getListData() {
        JSONObject request = new JSONObject();
        try {
            // Page 0 asks for type 2 resources, and other pages filter by the category id, so the
            // two keys are never sent together.
            if(mPage == 0){
                request.put("type", 2);
            }else{
                //按照分类查
                request.put("classification", categoryId);
            }
            request.put("PageIndex", pageIndex);
            // The page size is fixed at 10, so each load-more asks for the next 10 items.
            request.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest requestCall = (PostRequest) HttpManager
                .post("/api/opusenjoy/v1/pcOrApp-getResourceList")
                .upJson(request.toString());

        // Both callbacks choose between refresh and load-more handling by the current pageIndex,
        // so they act on its value at the time the response arrives.
        requestCall.execute(AppreciateBean.class).subscribe(new ProgressSubscriber<AppreciateBean>(context, false) {
            @Override
            public void onError(ApiException e) {
                int code = e.getCode();
                switch (code) {
                    // Codes 101 to 103 are handled as an empty result rather than as a failure.
                    case 101:   //空数据
                    case 102:
                    case 103:
                        onComplete();
                        // An empty first page clears the old rows and closes the refresh
                        // animation. On any page, load-more is then closed with no more data,
                        // which stops further load-more.
                        if (pageIndex == 0) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            contentLayout.finishRefresh();
                        }
                        contentLayout.finishLoadMoreWithNoMoreData();
                        // The empty view appears only when nothing has been loaded at all.
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                        break;
                    default:
                        // Other errors close the matching animation as failed and show the server
                        // message. On load-more the page index steps back, so the same page is
                        // retried.
                        if (pageIndex == 0) {
                            contentLayout.finishRefresh(false);
                        } else {
                            pageIndex--;
                            contentLayout.finishLoadMore(false);
                        }
                        showToast(e.getMessage());
                        break;
                }
            }

            @Override
            public void onSuccess(AppreciateBean bean) {
                // Page 0 replaces the list and later pages append to it. For example, a refresh
                // returning 10 items leaves exactly 10 rows, and a following load-more of 4 items
                // leaves 14.
                if (pageIndex == 0) {
                    list.clear();
                    contentLayout.finishRefresh();
                } else {
                    contentLayout.finishLoadMore();
                }
                if (bean != null) {
                    xloading.showContent();
                    List<AppreciateBean.ListBean> datas = bean.getList();
                    int size = datas.size();
                    // An empty page adds nothing and shows the empty view only if the list is
                    // still empty, so earlier rows stay visible.
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            list.add(datas.get(i));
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
        });
    }

}

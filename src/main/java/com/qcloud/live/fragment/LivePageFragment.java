/*
 * Shows a paged list of live entries in a pull-to-refresh recycler view, filtered either by a
 * category id or by a title keyword. newInstance stores the page number and id as arguments;
 * initData reads them, wires the list, adapter and listeners, and requests the first page. Refresh
 * and load-more change the shared pageIndex before getListData posts it with a page size of 10.
 * The success handler clears the shared list on page 0 and appends otherwise. Tapping a row opens
 * the details screen, and tapping the like control posts a like for a logged-in user.
 */
package com.qcloud.live.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qcloud.live.R;
import com.qcloud.live.activity.LiveDetailsActivity;
import com.qcloud.live.adapter.LiveListAdapter;
import com.qcloud.live.bean.LiveBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LivePageFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Argument keys shared by newInstance and initData; the ID entry holds either a search keyword
     * or a category id.
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String ID = "ID";
    @BindView(R.id.xloading)
    XLoadingView xloading;

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.content_layout)
    SmartRefreshLayout contentLayout;
    private LiveListAdapter adapter;
    private List<LiveBean.ListBean> list;
    /**
     * Zero-based page requested next; onRefresh, onLoadMore and the response handlers all read or
     * change it.
     */
    private int pageIndex = 0;
    private int mPage;
    private String typeId;
    private boolean isSearch = false;
    private String keyword;

    public LivePageFragment() {
    }

    public static LivePageFragment newInstance(int page, String id) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(ID, id);
        LivePageFragment fragment = new LivePageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_page_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is only filled when the fragment was built with newInstance.
        mPage = getArguments().getInt(PAGE);
        // A page value of 100 switches to search mode: newInstance(100, "abc") sends title "abc",
        // while newInstance(2, "7") sends classification "7".
        if (mPage == 100) {
            isSearch = true;
            keyword = getArguments().getString(ID);
        } else {
            typeId = getArguments().getString(ID);
        }
        initRecyclerView();
        getListData(false);
    }

    private void initRecyclerView() {
        // The adapter is handed this same list instance, so the response handlers change rows by
        // mutating it and then notifying the adapter.
        list = new ArrayList<>();
        adapter = new LiveListAdapter(R.layout.activity_live_list_item, list);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);

        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting before the request makes onSuccess see page 0 and replace the old rows instead
        // of appending.
        pageIndex = 0;
        getListData(true);
        adapter.refresh();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // The index is advanced before the request, and onError steps it back on codes other
        // than 101 to 103.
        pageIndex++;
        getListData(false);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, final int position) {
        if (view.getId() == R.id.like_tv) {
            // The checkbox is unchecked at once, and the row is marked through the adapter only
            // when the like request reports success; a user who is not logged in gets the login
            // prompt instead.
            CheckBox likeCheck = (CheckBox) view;
            likeCheck.setChecked(false);
            if (TokenManager.getInstance().isLogin()) {
                CommentRequest.postLike(context, list.get(position).getId(), 9, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean result) {
                        if (result) {
                            adapter.setLikeSelect(position);
                        }
                    }
                });
            } else {
                showNoLogin();
            }

        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        ImageView coverImage = view.findViewById(R.id.cover_img);
        // On API 21 and above the cover image is shared with the details screen under the
        // transition name "cover_img", and the screen is started with request code 1; older
        // versions launch it through the Router without a transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(context, coverImage, "cover_img");
            Intent intent = new Intent(context, LiveDetailsActivity.class);
            intent.putExtra("id", list.get(position).getId());
            startActivityForResult(intent, 1, transitionActivityOptions.toBundle());// 5.0以上版本使用共享元素方式
        } else {
            Router.newIntent(context)
                    .putString("id", list.get(position).getId())
                    .to(LiveDetailsActivity.class)
                    .launch();
        }
    }

    /**
     * The refresh flag is passed to ProgressSubscriber together with the context. Search mode
     * sends only the title, and category mode sends only the classification.
     */
    private void getListData(boolean refresh) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            if (isSearch) {
                jsonObject.put("title", keyword);
            } else {
                jsonObject.put("classification", typeId);
            }
            //获取更多
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            // If building the body fails, the exception is printed and the request still goes out
            // with the fields put so far.
            e.printStackTrace();
        }
        PostRequest post = HttpManager.post("/api/live/v1/pcOrApp-getLiveList");
        post.upJson(jsonObject.toString()).execute(LiveBean.class)
                .subscribe(new ProgressSubscriber<LiveBean>(context, refresh) {

                    @Override
                    public void onError(ApiException e) {
                        // Codes 101 to 103 mean no more data. The load-more footer is closed for
                        // good, and the empty view appears only if nothing was loaded. Other codes
                        // finish refresh and load-more and step the page index back.
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                contentLayout.finishLoadMoreWithNoMoreData();
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                                break;
                            default:
                                onComplete();
                                // The guard keeps the index non-negative: a failed load-more from
                                // page 1 drops it back to 0, so the next load-more asks for page 1
                                // again.
                                if (pageIndex > 0) {
                                    pageIndex--;
                                }
                                contentLayout.finishLoadMore();
                                contentLayout.finishRefresh();
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(LiveBean bean) {
                        if (bean != null) {
                            int listSize;
                            listSize = bean.getList().size();
                            if (listSize > 0) {
                                xloading.showContent();
                                // Clearing happens only when rows arrive, so a refresh that
                                // returns no rows keeps the rows already shown.
                                if (pageIndex == 0) {
                                    list.clear();
                                }
                                for (int i = 0; i < listSize; i++) {
                                    list.add(bean.getList().get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }

                            // Both indicators are finished whichever gesture started the request.
                            contentLayout.finishLoadMore();
                            contentLayout.finishRefresh();
                        } else {
                            // For a null bean only the empty view is handled.
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }


                });
    }
}

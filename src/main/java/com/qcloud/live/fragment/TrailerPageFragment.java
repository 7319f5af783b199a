/*
 * Shows a paged list of live trailers in a pull-to-refresh recycler view, filtered by a category
 * id or a title keyword, with like and reminder actions per row. newInstance stores the page
 * number and id; initData reads them, wires the shared list, adapter and listeners, and requests
 * the first page. Refresh resets pageIndex to 0 and load-more increments it, then getListData
 * posts it with a page size of 10. The success handler clears the list on page 0 and appends
 * otherwise. Like and reminder taps need a logged-in user and update the tapped item in place
 * before notifying the adapter.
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
import com.qcloud.live.activity.TrailerDetailsActivity;
import com.qcloud.live.adapter.TrailerListAdapter;
import com.qcloud.live.bean.TrailerListBean;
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
import org.json.JSONObject;

/**
 * Description  所有预告
 */
public class TrailerPageFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Same keys that newInstance writes and initData reads; the ID entry holds either a search
     * keyword or a category id.
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String ID = "ID";
    @BindView(R.id.xloading)
    XLoadingView xloading;

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.content_layout)
    SmartRefreshLayout contentLayout;
    private TrailerListAdapter adapter;
    private List<TrailerListBean.ListBean> list;
    private int pageIndex = 0;
    private int mPage;
    private String typeId;
    private boolean isSearch = false;
    private String keyword;

    public TrailerPageFragment() {
    }

    public static TrailerPageFragment newInstance(int page, String id) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(ID, id);
        TrailerPageFragment fragment = new TrailerPageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_page_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPage = getArguments().getInt(PAGE);
        // A page value of 100 switches to search mode: newInstance(100, "abc") sends title "abc",
        // while newInstance(3, "5") sends classification "5".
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
        list = new ArrayList<>();
        adapter = new TrailerListAdapter(R.layout.activity_trailer_list_item, list);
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
        pageIndex = 0;
        getListData(true);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // The index is advanced before the request, and no handler in this class steps it back
        // when the request fails.
        pageIndex++;
        getListData(false);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, final int position) {
        // list.get throws for a position outside the list; a null entry ends the click without
        // action.
        final TrailerListBean.ListBean listBean = list.get(position);
        if (listBean == null) {
            return;
        }
        // The reminder request runs only for a logged-in user; otherwise the login prompt is
        // shown.
        if (view.getId() == R.id.remind_tv) {
            if (TokenManager.getInstance().isLogin()) {
                remind(position);
            } else {
                showNoLogin();
            }
        } else if (view.getId() == R.id.like_cbx) {
            final CheckBox likeCheck = (CheckBox) view;
            if (TokenManager.getInstance().isLogin()) {
                // The request starts after the click has already toggled the checkbox, so its
                // checked state at callback time tells which way to move the count.
                CommentRequest.postLike(context, listBean.getId(), 7, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean result) {
                        if (result) {
                            int currentLike = listBean.getLikeCount();
                            // Unchecked means un-like: the count drops by one but never below 0,
                            // so 5 becomes 4 and 0 stays 0, and isLike becomes 0. Checked means
                            // like: 5 becomes 6 and isLike becomes 1.
                            if (!likeCheck.isChecked()) {
                                if (currentLike >= 1) {
                                    listBean.setLikeCount(--currentLike);
                                }
                                listBean.setIsLike(0);
                            } else {
                                listBean.setLikeCount(++currentLike);
                                listBean.setIsLike(1);
                            }
                            adapter.notifyItemChanged(position);
                        } else {
                            // A failed request leaves the item unchanged and unchecks the box.
                            showToast("点赞失败");
                            likeCheck.setChecked(false);
                        }
                    }
                });
            } else {
                // Without a login, the toggle made by the click is undone before the prompt is
                // shown.
                likeCheck.setChecked(false);
                showNoLogin();
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        ImageView coverImage = view.findViewById(R.id.cover_img);
        // On API 21 and above the cover image is shared with the details screen under the
        // transition name "cover_img", using request code 1; older versions launch it through the
        // Router without a transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(context, coverImage, "cover_img");
            Intent intent = new Intent(context, TrailerDetailsActivity.class);
            intent.putExtra("id", list.get(position).getId());
            startActivityForResult(intent, 1, transitionActivityOptions.toBundle());// 5.0以上版本使用共享元素方式
        } else {
            Router.newIntent(context)
                    .putString("id", list.get(position).getId())
                    .to(TrailerDetailsActivity.class)
                    .launch();
        }
    }

    /**
     * Builds the same body as the live list: the title in search mode or the classification
     * otherwise, plus pageIndex and a page size of 10. It then posts the body to the trailer list
     * endpoint.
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
        PostRequest post = HttpManager.post("/api/live/v1/pcOrApp-getLiveTrailerList");
        post.upJson(jsonObject.toString()).execute(TrailerListBean.class)
                .subscribe(new ProgressSubscriber<TrailerListBean>(context, refresh) {

                    @Override
                    public void onError(ApiException e) {
                        // Codes 101 to 103 close load-more with no more data and show the empty
                        // view only when nothing is loaded. Every other code falls to the empty
                        // default branch, so onComplete is not called and the indicators are not
                        // finished here.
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
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(TrailerListBean bean) {
                        if (bean != null) {
                            int listSize;
                            listSize = bean.getList().size();
                            if (listSize > 0) {
                                xloading.showContent();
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

                            // Both indicators are finished whichever gesture started the request;
                            // a null bean only updates the empty view.
                            contentLayout.finishLoadMore();
                            contentLayout.finishRefresh();
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                    }


                });
    }


    //订阅
    private void remind(final int position) {
        // Posts the item's id to the notice endpoint and reads the raw response string itself
        // rather than a typed bean.
        final TrailerListBean.ListBean listBean = list.get(position);
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", listBean.getId());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        PostRequest post = HttpManager.post("/api/live/v1/pcOrApp-liveNotice");
        post.upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {

                    @Override
                    public void onSuccess(String s) {
                        int code;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject jsonData = jsonObject.optJSONObject("objects");
                            code = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // State 1 marks the item as noticed and hands the list back to the
                            // adapter. States 107 and 109 show the login prompt. Any other state,
                            // including a missing one that optInt reads as 0, changes nothing.
                            switch (code) {
                                case 1:
                                    listBean.setIsNotice(1);
                                    adapter.notifyData(list);
                                    break;

                                case 107:
                                case 109:

                                    showNoLogin();
                                    break;

                                default:

                                    break;

                            }


                        } catch (JSONException e) {
                            // A response that is not valid JSON is printed and leaves the item
                            // unchanged.
                            e.printStackTrace();
                        }

                    }


                });

    }
}

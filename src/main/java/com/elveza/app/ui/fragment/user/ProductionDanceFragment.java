/*
 * Loads one category of productions page by page from the resource-list endpoint and shows them in
 * a refreshable vertical list, letting a user follow a poster, like a production or open comments
 * from each row. newInstance stores the category id in the arguments; initData reads it, wires the
 * adapter and refresh listeners, then requests the first page. Refresh resets pageIndex to 0 and
 * load-more increments it before calling getListData, whose success handler clears the list only
 * for page 0 and otherwise appends. The follow and like handlers change the tapped bean in place
 * after the server answers and redraw just that row.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.ProductionAdapter;
import com.elveza.app.bean.ProductionBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.production.ProductionDetailsActivity;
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

public class ProductionDanceFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private List<ProductionBean.ListBean> list;
    private ProductionAdapter adapter;
    /**
     * Argument key under which newInstance stores the category id that initData reads back.
     */
    private static final String ID = "CATEGORYID";
    private String categoryId;
    /**
     * Zero-based page number sent with each request; 0 means the first page and also tells
     * onSuccess to replace the rows rather than append.
     */
    private int pageIndex = 0;

    public static ProductionDanceFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        ProductionDanceFragment fragment = new ProductionDanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        // The arguments must hold the id, so the fragment is created through newInstance; a null
        // id would make the String switch in getListData throw NullPointerException.
        categoryId = getArguments().getString(ID);
        initRecyclerView();
        getListData();
    }


    private void initRecyclerView() {
        list = new ArrayList<>();

        adapter = new ProductionAdapter(R.layout.fragment_production_dance_item, list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // The fragment handles both taps on a whole row and taps on views inside a row.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // One listener object serves pull-to-refresh and load-more, dispatching to onRefresh and
        // onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_production_list;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Page 0 makes onSuccess clear the old rows before adding the new ones.
        pageIndex = 0;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Moves to the next page, for example from 0 to 1 after the first load; its rows are
        // appended to those already held.
        pageIndex += 1;
        getListData();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);


        // Opens the details screen with the row's id and source type, passed under the keys id and
        // type.
        Router.newIntent(context)
                .putString("id", list.get(position).getId())
                .putInt("type", list.get(position).getSourceType())
                .to(ProductionDetailsActivity.class)
                .launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

        // The bean is held in a final local so the request callbacks below change the same row
        // object that was tapped.
        final ProductionBean.ListBean bean = list.get(position);
        if (bean == null) return;
        switch (view.getId()) {

            case R.id.attention_btn:

                if (TokenManager.getInstance().isLogin()) {
                    // Sends the follow request for the row's user; only a successful reply flips
                    // the local isAttention flag between 0 and 1, so a failed request leaves the
                    // row as it was.
                    CommentRequest.postAttention(context, bean.getUserId(), 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {

                            if (isSuccess) {


                                if (bean.getIsAttention() == 0) {   //0没有,1关注

                                    bean.setIsAttention(1);


                                } else {
                                    bean.setIsAttention( 0);

                                }

                                // Redraws only the tapped row so its button shows the flipped
                                // flag.
                                ProductionDanceFragment.this.adapter.notifyItemChanged(position);
                            } else {
                                showToast("关注失败");
                            }
                        }
                    });

                } else {
                    showNoLogin();
                }
                break;
            case R.id.like_cbx:         //点赞

                // A CheckBox toggles itself before its click is handled, so by now its checked
                // state is the state the user is asking for.
                final CheckBox likeCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {

                    CommentRequest.postLike(context, bean.getId(), 6, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {


                            if (isSuccess) {

                                // Traced: liking with a count of 4 gives 5 and isLike 1; unliking
                                // from 4 gives 3; unliking from 0 stays at 0 because the decrement
                                // needs a count of at least 1.
                                int likeCount = bean.getLikeCount();


                                if (!likeCheck.isChecked()) {
                                    if (likeCount >= 1) {
                                        bean.setLikeCount(likeCount - 1);
                                    }


                                    bean.setIsLike(0);
                                } else {
                                    bean.setIsLike(1);
                                    bean.setLikeCount(likeCount + 1);

                                }
                                ProductionDanceFragment.this.adapter.notifyItemChanged(position);
                            } else {
                                // On failure the box is reset to the bean's like flag, and the
                                // bean's like flag and count are left untouched.
                                likeCheck.setChecked(bean.getIsLike() == 1);

                                showToast("点赞失败");
                            }
                        }
                    });

                } else {
                    // Without a login the toggle is undone by unchecking the box before the login
                    // prompt.
                    likeCheck.setChecked(false);

                    showNoLogin();
                }
                break;



            case R.id.comment_tv: //评论

                if (TokenManager.getInstance().isLogin()) {
                    // Opens the comment screen for this production, passing the same type code 6
                    // that the like request uses, the object id and a reply flag.
                    Router.newIntent(context)
                            .putInt("type", 6)
                            .putString("objectId", bean.getId())
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;

        }


    }


    /**
     * Builds the request body from categoryId and pageIndex, posts it, and merges the reply into
     * list and the loading views.
     */
    private void getListData() {
        JSONObject object = new JSONObject();


        try {
            // Category "0" also sends type 2; "1" and any other id send only the classification,
            // page index and page size.
            switch (categoryId) {
                case "0":
                    object.put("type", 2);
                    break;
                case "1":
                    break;

            }

            object.put("classification", categoryId);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 10);

        } catch (JSONException e) {
            // A JSONException is only logged; the request still goes out with whatever fields were
            // put before it.
            e.printStackTrace();
        }


        PostRequest request = HttpManager.post("/api/artswap/v1/pcOrApp-getResourceList")
                .upJson(object.toString());

        request.execute(ProductionBean.class).subscribe(new ProgressSubscriber<ProductionBean>(context) {
            @Override
            public void onError(ApiException e) {
                Log.d("BaseActivity", "onError: " + e.getMessage());
                // Codes 101–103 end the load like a completed request: the refresh and load-more
                // indicators stop, and the empty view appears if no rows are loaded. Any other code leaves
                // the indicators as they are.
                switch (e.getCode()) {
                    case 101:
                    case 102:
                    case 103:
                        onComplete();
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }

                        break;

                }

            }

            @Override
            public void onSuccess(ProductionBean model) {


                // The page check runs before the model is read, so a first-page reply clears the
                // list even when it brings no rows, and it decides which indicator to stop.
                if (pageIndex == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    contentLayout.finishRefresh();

                } else {
                    contentLayout.finishLoadMore();
                }


                // A null model or an empty page shows the empty view only when no rows are held,
                // so an empty later page leaves the existing rows on screen.
                if (model != null) {
                    int size = model.getList().size();
                    if (size > 0) {

                        xloading.showContent();
                        for (int i = 0; i < size; i++) {

                            list.add(model.getList().get(i));
                        }
                        adapter.notifyDataSetChanged();

                    } else if (size == 0 && list.size() == 0) {
                        xloading.showEmpty();

                    }

                } else if (list.size() == 0) {
                    xloading.showEmpty();

                }
            }
        });


    }


}

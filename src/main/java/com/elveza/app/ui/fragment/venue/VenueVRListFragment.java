/*
 * Shows a paged list of VR resources for one venue and lets the user open, collect or like an
 * item. initData reads the venue id, wires the adapter to the shared list and fires the first
 * request. Refresh and load-more reset or advance pageIndex before calling getListRequest again.
 * Responses flow into loadListData, which appends to the list the adapter draws from, while error
 * codes go to loadEmptyList. Collect and like clicks post through CommentRequest and, on success,
 * adjust the item's counters in place and redraw just that row.
 */
package com.elveza.app.ui.fragment.venue;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VRAdapter;
import com.elveza.app.bean.VRListBean;
import com.elveza.app.ui.activity.LoadWebActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VenueVRListFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    private static final String PAGE = "ARG_PAGE";
    private static final String TYPE = "ARG_TYPE";
    /**
     * Bundle key for the venue id; newInstance writes it and initData reads it back.
     */
    private static String VENUE="ARG_VENUE";
    VRAdapter adapter;
    /**
     * The adapter is given this same list instance, so the list is only cleared and appended to,
     * never replaced; replacing it would leave the adapter drawing the old rows.
     */
    private  List<VRListBean.bean> list;
    private int mPage;
    /**
     * Sent unchanged as the request's type field on every page.
     */
    private int type=1;
    /**
     * Zero-based page number sent with each request; zero also tells loadListData to clear the
     * list instead of appending.
     */
    private int pageIndex =0;
    private String venueId;

    /**
     * The fragment must be built here, because initData reads the venue id from the arguments
     * bundle, which a directly constructed fragment would lack.
     */
    public static VenueVRListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(VENUE,id);
        VenueVRListFragment fragment = new VenueVRListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        venueId = getArguments().getString(VENUE);
        // The list and adapter must exist before the request, since its success path writes into
        // them.
        initRecyclerView();
        getListRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new VRAdapter(R.layout.activity_vr_list_item,list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Restarting at page 0 makes the next response replace the list rather than extend it.
        pageIndex=0;
        getListRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Example: after two load-mores the request carries pageIndex 2 with pageSize 10.
        pageIndex++;
        getListRequest();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Opens the web page for the tapped row, passing its url and title as extras; position
        // indexes the shared list.
        Router.newIntent(context)
                .putString("url", list.get(position).getUrl())
                .putString("title", list.get(position).getTitle())
                .to(LoadWebActivity.class).launch();
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null entry at this position ends the handling with no change.
        final VRListBean.bean itembean = list.get(position);
        if (itembean == null){
            return;
        }
        switch (view.getId()){
            //收藏与取消收藏
            case R.id.collect_tv:
                // When the request returns, the box already shows the user's new choice, so its
                // checked state decides whether the count goes up or down.
                final CheckBox collectCheck = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()){
                    CommentRequest.postCollect(getActivity(), itembean.getId(), 5, itembean.getTitle(), "", 0, itembean.getFrontCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isChecked) {
                            if (isChecked){
                                // Example: a count of 3 with the box now checked gives 4 and
                                // isCollect 1, and with it unchecked gives 2 and isCollect 0; a
                                // count of 0 with an unchecked box leaves the item untouched.
                                int collectCount = itembean.getCollectCount();
                                if (!collectCheck.isChecked()){
                                    if (collectCount<1){
                                    }else {
                                        itembean.setCollectCount(collectCount-1);
                                        itembean.setIsCollect(0);
                                    }
                                }else {
                                    itembean.setCollectCount(collectCount+1);
                                    itembean.setIsCollect(1);
                                }
                                // Redraws only this row so it shows the new count and state.
                                VenueVRListFragment.this.adapter.notifyItemChanged(position);
                            }else {
                                // On a failed request the box is put back to the item's collected
                                // state. When logged out it is forced unchecked.
                                collectCheck.setChecked(itembean.getIsCollect() != 0);
                                showToast("收藏失败");
                            }
                        }
                    });
                }else {
                    collectCheck.setChecked(false);
                    showNoLogin();
                }
                break;
            //点赞与取消点赞
            case R.id.like_tv:
                // Same flow as collecting, with the like count and isLike flag in place of the
                // collect ones.
                final CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()){
                    CommentRequest.postLike(getActivity(), itembean.getId(), 5, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isChecked) {
                            if (isChecked){
                                int likeCount = itembean.getLikeCount();
                                if (!checkBox.isChecked()){
                                    if (likeCount<1){
                                    }else {
                                        itembean.setLikeCount(likeCount-1);
                                        itembean.setIsLike(0);
                                    }
                                }else {
                                    itembean.setLikeCount(likeCount+1);
                                    itembean.setIsLike(1);
                                }
                                VenueVRListFragment.this.adapter.notifyItemChanged(position);
                            }else {
                                checkBox.setChecked(itembean.getIsLike() != 0);
                                showToast("点赞失败");
                            }
                        }
                    });
                }else {
                    checkBox.setChecked(false);
                    showNoLogin();
                }
                break;
        }
    }

    /**
     * Builds the body from type, venueId, pageIndex and a fixed page size of 10, then posts it. A
     * JSONException while filling the body is only printed, and the request is still sent with
     * whatever keys were set.
     */
    public void getListRequest(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("type",type);
            jsonObject.put("venueId",venueId);
            jsonObject.put("pageIndex",pageIndex);
            jsonObject.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<VRListBean>post("/api/exhibitionealls/v1/pcOrApp-getResourceList")
                .upJson(jsonObject.toString())
                .execute(VRListBean.class).subscribe(new ProgressSubscriber<VRListBean>(context) {
            @Override
            public void onSuccess(VRListBean result) {
                loadListData(result);
            }

            @Override
            public void onError(ApiException exception) {
                // 101 and 103 always show the empty view. 102 marks the end of paging if rows are
                // already shown, and otherwise shows the empty view. Any other code changes
                // nothing on screen.
                int code = exception.getCode();
                onComplete();
                switch (code){
                    case 101:
                        loadEmptyList(true);
                        break;
                    case 102:
                        loadEmptyList(false);
                        break;
                    case 103:
                        loadEmptyList(true);
                        break;
                }
            }
        });
    }

    public void loadEmptyList(boolean state){
        if (state){
            xloading.showEmpty();
        }else {
            // With rows on screen, running out of data only stops further load-more; the empty
            // view appears only when nothing has been loaded.
            if (list.size()>0){
                contentLayout.finishLoadMoreWithNoMoreData();
            }else {
                xloading.showEmpty();
            }
        }
    }

    public void loadListData(VRListBean bean){
        if (bean==null){
            return;
        }
        // An empty page skips every list and refresh-layout update, so the list keeps its rows and
        // only the final redraw runs.
        int total = bean.list.size();
        if (total>0){
            xloading.showContent();
            // Page 0 replaces the rows and ends the pull-to-refresh; later pages keep the rows and
            // end the load-more.
            if (pageIndex ==0){
                list.clear();
                contentLayout.finishRefresh();
            }else {
                contentLayout.finishLoadMore();
            }
            for (int i=0; i < total; i++){
                list.add(bean.list.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows one category of videos as a paged, refreshable list loaded from a POST endpoint, and
 * routes taps to the detail, comment, like and collect actions. initData reads the page number and
 * category id that newInstance stored, sets up the list, then fetches page 0. Pull-to-refresh
 * resets pageIndex to 0 and load-more increments it before calling getListData, whose callback
 * either replaces the shared list (page 0) or appends to it. The list field is the same object the
 * adapter displays, so each change to it is followed by notifyDataSetChanged. Inline players are
 * released when their row is recycled and when the fragment stops.
 */
package com.elveza.zgwy.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.VideoListAdapter;
import com.elveza.zgwy.bean.LiveBean;
import com.elveza.zgwy.ui.activity.CommentReplyActivity;
import com.elveza.zgwy.ui.activity.video.VideoDetailsActivity;
import com.elveza.zgwy.utils.CommentRequest;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoPageFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * Argument keys written by newInstance and read back in initData.
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String ID = "ID";
    private int mPage;
    private String typeId;
    private VideoListAdapter adapter;
    /**
     * Zero-based page number sent with each request; the value 0 also tells the response handlers
     * that this is a refresh.
     */
    private int pageIndex = 0;
    /**
     * Backing list shared with the adapter; it is created in initRecyclerView, so initData must
     * run before any click or network callback reads it.
     */
    private List<LiveBean.data> list;

    /**
     * Stores the arguments in a Bundle so they survive the framework re-creating the fragment; id
     * becomes the classification filter of every request.
     */
    public static VideoPageFragment newInstance(int page,String id) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(ID,id);
        VideoPageFragment pageFragment = new VideoPageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_page_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPage = getArguments().getInt(PAGE);
        typeId = getArguments().getString(ID);
        initRecyclerView();
        getListData(true);
    }

    private void initRecyclerView(){
        list = new ArrayList<>();
        adapter = new VideoListAdapter(R.layout.fragment_video_list_item,list);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // A recycled row's player is released only if the global manager holds it as the current
        // player, so a video does not keep playing inside a view reused for another item.
        recyclerview.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer niceVideoPlayer = ((BaseViewHolder) holder).getView(R.id.videoplayer);
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        // This fragment receives both refresh and load-more events, handled by the overrides
        // below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Reset before fetching, so the success handler sees page 0 and clears the old rows
        // instead of appending.
        pageIndex = 0;
        getListData(true);
        adapter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Incremented before the request; a generic failure in onError steps it back, e.g. at page
        // 2 load-more sends 3 and a failure returns pageIndex to 2 so the next attempt asks for
        // the same page.
        pageIndex++;
        getListData(false);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Each of the comment, like and collect child views requires login; without it showNoLogin
        // is called instead.
        switch (view.getId()){
            case R.id.comment_tv:
                if(TokenManager.getInstance().isLogin()){
                    // Opens the reply screen for this item's id, with the same type value 9 that
                    // the like and collect requests send.
                    Router.newIntent(context).putInt("type", 9).putString("objectId",list.get(position).getId()).putBoolean("isReply",true).to(CommentReplyActivity.class).launch();
                }else{
                    showNoLogin();
                }
                break;
            case R.id.like_tv:

                ((CheckBox) view).setChecked(false);
                // The checkbox has just been forced back to unchecked, so the tap itself never
                // toggles it; only a successful server reply marks the row liked through the
                // adapter.
                if(TokenManager.getInstance().isLogin()){
                    CommentRequest.postLike(context, list.get(position).getId(),9, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if(isSuccess){
                                adapter.setLikeSelect(position);
                            }
                        }
                    });
                }else{
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:

                ((CheckBox) view).setChecked(false);
                // Same pattern as like; the collect request also carries the item's name, venue
                // name, collect count and cover image.
                if(TokenManager.getInstance().isLogin()){
                    CommentRequest.postCollect(context, list.get(position).getId(),9,list.get(position).getName(),list.get(position).getVenueName(),list.get(position).getCollectCount(),list.get(position).getFrontCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if(isSuccess){
                                adapter.setCollectSelect(position);
                            }
                        }
                    });
                }else{
                    showNoLogin();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // The tapped row's player view is the shared element for the transition to the details
        // screen.
        NiceVideoPlayer niceVideoPlayer = view.findViewById(R.id.videoplayer);
        Bundle options = null;
        // Scene transitions need API 21; on older devices options stays null and the activity
        // starts without the animation.
        if(Build.VERSION.SDK_INT>=21) {
            options = ActivityOptions.makeSceneTransitionAnimation(context, niceVideoPlayer, "video_img").toBundle();
        }
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("id",list.get(position).getId());
        startActivity(intent, options);
    }



    private void getListData(final boolean isShowProgress) {
        BaseJsonObject request = new BaseJsonObject();
        try {

            request.put("type", 2);
            request.put("classification", typeId);
            // pageIndex is read when the request is built, so callers must update it before
            // calling.
            request.put("pageIndex", pageIndex);
            request.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Replies are cached on disk under the key "video" and the cache mode asks the network
        // first; the success handler adds rows only from replies not marked as cached.
        PostRequest postRequest = HttpManager.post("/api/livevod/v1/pcOrApp-getResourceListToFront")
                .upJson(request.toString())
                .cacheKey("video")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter());

        postRequest.execute(new SimpleCallBack<CacheResult<LiveBean>>() {
            @Override
            public void onError(ApiException e) {
                // these error codes end paging and show the empty view if nothing is loaded
                switch (e.getCode()){
                    case 101:
                    case 102:
                    case 103:
                        contentLayout.finishLoadMoreWithNoMoreData();
                        if(list.size()==0){
                            xloading.showEmpty();
                        }
                        break;
                    default:
                        // On a generic failure at page 0, only the refresh indicator is stopped;
                        // otherwise the page number is rolled back so a later load-more retries
                        // the same page.
                        if(pageIndex==0){
                            contentLayout.finishRefresh();
                        }else{
                            pageIndex--;
                            contentLayout.finishLoadMore();
                        }
                        break;
                }
            }

            @Override
            public void onSuccess(CacheResult<LiveBean> bean) {
                // A refresh clears the current rows before anything is added, even when the reply
                // turns out to be cached or empty.
                if(pageIndex==0){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    contentLayout.finishRefresh();
                }else{
                    contentLayout.finishLoadMore();
                }
                if(bean!=null){
                    if (!bean.isCache()) {
                        int length = bean.data.list.size();
                        // A non-empty page switches the loading view to content and appends rows
                        // in server order; an empty page shows the empty view only if nothing is
                        // loaded, so an empty later page keeps the rows already shown.
                        if (length > 0) {
                            xloading.showContent();
                            for (int i = 0; i < length; i++) {
                                list.add(bean.data.list.get(i));
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            if(list.size()==0){
                                xloading.showEmpty();
                            }
                        }
                    }

                }else{
                    if(list.size()==0){
                        xloading.showEmpty();
                    }
                }

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases whichever inline video is playing once the fragment is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}

/*
 * Shows a paged feed of circle posts from a POST endpoint and tags each post with a type taken
 * from its first media URL, so the adapter can choose a row layout. initData styles the status
 * bar, creates a GoodView and the list, then loads page 1. Refresh resets pageIndex to 1,
 * load-more increments it, and a result for request code 1001 reloads page 1. getData replaces the
 * rows for page 1 or appends for later pages, and an empty reply rolls a load-more back. Inline
 * players are released on row recycling and in onStop, and the status bar helper is destroyed in
 * onDestroy.
 */
package com.elveza.zgwy.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.weight.GoodView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.CircleListAdapter;
import com.elveza.zgwy.bean.CircleBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleHotFragment extends BaseListFragment {
    @BindView(R.id.add_btn)
    ImageView addBtn;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    CircleListAdapter adapter;
    private GoodView goodView;
    private List<CircleBean.data> list;
    private ImmersionBar mImmersionBar;
    private final int ADD_REQUST = 1001;
    private boolean isLike = false;
    /**
     * One-based page number; the value 1 means a refresh that clears existing rows.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_hot;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mImmersionBar = ImmersionBar.with(this);
        // Dark status bar text over the title color; the helper is released in onDestroy.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.title_bg_color).init();
        goodView = new GoodView(context);
        initRecyclerView();
        getData();
    }

    private void initRecyclerView(){
        list = new ArrayList<>();
        adapter = new CircleListAdapter(context,list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // Releases the recycled row's player only when it is the one currently playing.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer niceVideoPlayer = ((BaseViewHolder) holder).getView(R.id.videoplayer);
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        contentLayout.setOnRefreshLoadMoreListener(this);
        // Keeps the load-more footer following the content once loading finishes.
        contentLayout.setEnableFooterFollowWhenLoadFinished(true);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(this);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TokenManager.getInstance().isLogin()){
                    showNoLogin();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Unlike onLoadMore, this does not call the base handler; it just reloads page 1.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Incremented before the request; an empty reply steps it back, so at page 3 an empty page
        // 4 leaves pageIndex at 3 for the next attempt.
        pageIndex++;
        getData();
    }

    private void getData(){
        JSONObject request = new JSONObject();
        try {
            // Keys here are capitalized, unlike the video list request.
            request.put("PageIndex", pageIndex);
            request.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpManager.post("/api/cultures/v1/getAll-circleList")
                .upJson(request.toString());

        // The reply is parsed into CircleBean; only onSuccess is overridden, so failures are left
        // to ProgressSubscriber.
        postRequest.execute(CircleBean.class).subscribe(new ProgressSubscriber<CircleBean>(context) {
            @Override
            public void onSuccess(CircleBean bean) {
                if(bean.datas.size()!=0){
                    int size = bean.datas.size();
                    // Clearing happens only when the reply has items, so a refresh returning
                    // nothing keeps the old rows and just stops the indicators.
                    if(pageIndex==1){
                        list.clear();
                        contentLayout.finishRefresh();
                    }
                    for (int i = 0; i < size; i++) {
                        CircleBean.data data1 = bean.datas.get(i);
                        int urlSize = data1.imageOrVideosUrl.size();
                        // itemType: 0 several images, 1 one image, 2 non-image media, 3 no media
                        if(urlSize>0){
                            // Only the first URL is checked, by substring: ["a.mp4"] gives 2,
                            // ["a.jpg"] gives 1, ["a.jpg","b.mp4"] gives 0 because the first entry
                            // is an image, and an empty first string gives 3.
                            String url = data1.imageOrVideosUrl.get(0);
                            if(!TextUtils.isEmpty(url)){
                                if(!url.contains("png") && !url.contains("jpg")){
                                    data1.itemType = 2;
                                }else if(urlSize==1){
                                    data1.itemType = 1;
                                }else{
                                    data1.itemType = 0;
                                }
                            }else{
                                data1.itemType = 3;
                            }
                        }else{
                            data1.itemType = 3;
                        }
                        list.add(data1);
                    }
                    // finishLoadMore runs after every non-empty page, while finishRefresh ran
                    // above only for page 1.
                    contentLayout.finishLoadMore();
                    adapter.notifyDataSetChanged();
                }else{
                    if(pageIndex>1){
                        pageIndex--;
                    }
                    contentLayout.finishRefresh();
                    contentLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 whenever request 1001 returns, whatever the resultCode.
        if(requestCode==ADD_REQUST){
            pageIndex = 1;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any inline video once the fragment leaves the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}

/*
 * Shows a vertical list of circle posts through CircleListAdapter, and handles each row's share
 * and praise buttons in one child-click listener. getData only notifies the adapter of the current
 * contents of list. Sharing opens the Umeng share panel with fixed text and reports the outcome
 * through shareListener toasts; onActivityResult forwards results to UMShareAPI so those callbacks
 * can fire. A recycler listener releases the global video player when the row holding it is
 * recycled.
 */
package com.elveza.zgwy.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.weight.GoodView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.CircleListAdapter;
import com.elveza.zgwy.bean.CircleBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PersonCircleFragment extends BaseListFragment {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    /**
     * The same list object is given to the adapter, so changes to it show after
     * notifyDataSetChanged.
     */
    private List<CircleBean.data> list;
    CircleListAdapter adapter;
    /**
     * Keyed by adapter position rather than by post, and kept only in memory, so it starts empty
     * each time the fragment is created.
     */
    private Set<Integer> likedPositions = new HashSet<>();
    /**
     * One GoodView is reused for every "+1" animation.
     */
    private GoodView goodView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_hot;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        goodView = new GoodView(context);
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new CircleListAdapter(context, list);
        recyclerView.verticalLayoutManager(context);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        recyclerView.setAdapter(adapter);
        // When a recycled row holds the player that NiceVideoPlayerManager currently tracks, that
        // player is released so playback does not carry over into a reused view; the cast assumes
        // every holder is a BaseViewHolder.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) ((BaseViewHolder) holder).getView(R.id.videoplayer);
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer())
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            }
        });
        // This fragment receives both refresh and load-more events.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void getData() {
        adapter.notifyDataSetChanged();
    }


    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {

                case R.id.share:
                    // Offers three share targets and routes results to shareListener.
                    new ShareAction(context)
                            .withText("he来来来")
                            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .open();
                    break;
                case R.id.praise:
                    // The like state is kept per item position. The "+1" animation
                    // plays only when it turns on.
                    if (likedPositions.contains(position)) {
                        // position is boxed to an Integer here, because a Set has no index-based
                        // remove.
                        likedPositions.remove(position);
                    } else {
                        likedPositions.add(position);
                        goodView.setText("+1");
                        goodView.show(view);
                    }
                    break;
            }
        }
    };

    /**
     * Each finished share attempt turns into a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功!");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败!");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消!");
        }
    };

    /**
     * Forwarding is required so the Umeng share SDK receives the result of the share target's
     * activity and can call shareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}

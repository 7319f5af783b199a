/*
 * Shows a vertical list of circle posts with like, comment and share buttons. The backing list
 * starts empty, and getData only notifies the adapter of what the list currently holds. Like flags
 * live in a set of positions. Sharing goes through the share SDK, whose results arrive through
 * onActivityResult. A recycler listener releases the video player when the row holding it is
 * recycled.
 */
package com.elveza.app.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.weight.GoodView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.CircleListAdapter;
import com.elveza.app.bean.CircleBean;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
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
    CircleListAdapter adapter;
    private List<CircleBean.DatasBean> list;
    /**
     * Floating "+1" view shown over the like button when a like turns on.
     */
    private GoodView goodView;
    /**
     * The like state is kept per item position.
     */
    private Set<Integer> likedPositions = new HashSet<>();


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
        adapter = new CircleListAdapter(list);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        // The player in a recycled row is released only when it is the one the manager is
        // tracking, so playback does not continue in a view that is reused for another item.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer niceVideoPlayer = ((BaseViewHolder) holder).getView(R.id.videoplayer);
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        // Refresh and load-more events go to the handlers that BaseListFragment supplies.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    private void getData() {
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Reports the share outcome with a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功!");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败!");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享取消!");
        }
    };

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.like_tv:
                    // The item's flag toggles on each tap. The "+1" animation plays only when it
                    // turns on.
                    if (likedPositions.contains(position)) {
                        // If rows are inserted or removed, a flag stays with the position rather
                        // than with the post it was set on.
                        likedPositions.remove(position);
                    } else {
                        likedPositions.add(position);
                        goodView.setText("+1");
                        goodView.show(view);
                    }
                    break;
                case R.id.comment_tv:

                    break;
                case R.id.share:
                    // Opens the share panel with a fixed text, limited to Sina, QQ and WeChat;
                    // results go to shareListener.
                    new ShareAction(context)
                            .withText("he来来来")
                            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .open();
                    break;
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK pass the platform screen's outcome on to
        // shareListener.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}

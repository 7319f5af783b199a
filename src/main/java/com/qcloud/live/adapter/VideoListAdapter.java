/*
 * Binds a feed of playable videos through BaseQuickAdapter. Each row gets a title, comment and
 * play counts, like and collect checkboxes read from the bean, and an embedded NiceVideoPlayer.
 * Clicks on collect, like and comment go to the base adapter's child-click listener.
 */
package com.qcloud.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.elveza.commonlib.bean.VideoBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoBean.data, BaseViewHolder> {

    public VideoListAdapter(@LayoutRes int layoutId, @Nullable List<VideoBean.data> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.data data) {
        helper.setText(R.id.title_tv, data.getName());
        helper.setText(R.id.comment_tv, data.getCommentCount() + "");
        helper.setText(R.id.play_count_tv, data.getViewCount() + "");
        helper.addOnClickListener(R.id.collect_tv);
        helper.addOnClickListener(R.id.like_tv);
        helper.addOnClickListener(R.id.comment_tv);
        // The like_tv and collect_tv views are CheckBoxes. Any nonzero isLike or isCollect shows
        // as checked.
        CheckBox like_cbx = helper.getView(R.id.like_tv);
        CheckBox collect_cbx = helper.getView(R.id.collect_tv);
        if (data.getIsLike() == 0)
            like_cbx.setChecked(false);
        else like_cbx.setChecked(true);
        like_cbx.setText(data.getLikeCount() + "");
        if (data.getIsCollect() == 0)
            collect_cbx.setChecked(false);
        else collect_cbx.setChecked(true);
        collect_cbx.setText(data.getCollectCount() + "");
        NiceVideoPlayer niceVideoPlayer = helper.getView(R.id.videoplayer);
        niceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // A new controller is built and attached on every bind, so a recycled player gets the
        // current row's duration and cover rather than the previous row's.
        TxVideoPlayerController txVideoPlayerController = new TxVideoPlayerController(mContext);
        txVideoPlayerController.setShareListener(new TxVideoPlayerController.ShareListener() {
            @Override
            public void share() {

            }
        });
        txVideoPlayerController.setLength(data.getDuration());
        niceVideoPlayer.setController(txVideoPlayerController);
        // The stream address is the bean's url with Constants.IMG_URL in front of it, and null
        // passes no header map.
        niceVideoPlayer.setUp(Constants.IMG_URL + data.getUrl(), null);
        // The cover is drawn into the controller's own image view, not into a view of the row
        // layout.
        GlideImageLoader.getInstance().displayImage(mContext, data.getFrontCover(), txVideoPlayerController.imageView());
    }
}

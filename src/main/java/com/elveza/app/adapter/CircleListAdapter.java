/*
 * Renders circle posts in two layouts chosen by each item's itemType: a text post with either a
 * video player or a three-column image grid, or a post with one image. For a forward, the
 * original's text and media are drawn on a grey block in place of the post's own. Video rows get a
 * player controller once, when the holder is created, stored on the player as a tag; convert reads
 * it back to set the cover. Taps on comment, like, forward, follow and the forward block go to the
 * child click listener.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.utils.VideoUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.bean.CircleBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

public class CircleListAdapter extends BaseMultiItemQuickAdapter<CircleBean.DatasBean, BaseViewHolder> {

    public CircleListAdapter(List<CircleBean.DatasBean> data) {
        super(data);
        // item types: ITEM_CONTENT text with an image grid or a video, ITEM_IMAGE_ONE one image
        addItemType(CircleBean.DatasBean.ITEM_CONTENT, R.layout.fragment_circle_list_item_img_text);
        addItemType(CircleBean.DatasBean.ITEM_IMAGE_ONE, R.layout.fragment_circle_list_item_one_img);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // getView returns null when the layout has no R.id.videoplayer, so only the content layout
        // gets a player and controller.
        NiceVideoPlayer videoPlayer = holder.getView(R.id.videoplayer);
        if (videoPlayer != null) {
            videoPlayer.setPlayerType(111); // IjkPlayer
            TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
            videoPlayer.setController(controller);
            // Each video row keeps its own controller, for the cover image in convert.
            videoPlayer.setTag(R.id.videoplayer, controller);
        }
        return holder;
    }

    /**
     * The item at position changed (like, follow): data is the list the adapter shows.
     */
    public void notifyData(List<CircleBean.DatasBean> data, int position) {
        // The adapter now holds the caller's list itself. position is a data index, so the header
        // count is added: data index 3 with one header refreshes adapter row 4.
        mData = data;
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean.DatasBean item) {
        helper.addOnClickListener(R.id.comment_tv, R.id.like_tv, R.id.transmit_tv, R.id.attention_btn, R.id.transmit_bg_layout);
        helper.setText(R.id.name, item.getPublisherNickName());
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.describe, item.getContent());
        helper.setText(R.id.comment_tv, "评论 " + item.getCommentNo());
        CheckBox like = helper.getView(R.id.like_tv);
        // Non-zero isLike checks the box; the "" prefix keeps the count from being read as a
        // resource id.
        like.setChecked(item.getIsLike() != 0);
        like.setText("" + item.getLikeNo());
        // The follow button's selected state shows following for any non-zero isAttention.
        helper.getView(R.id.attention_btn).setSelected(item.getIsAttention() != 0);
        GlideImageLoader.getInstance().displayHeadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.head_img));

        // An original post (circleType 1) shows its own media; a forward shows the original's
        // author, text and media on a grey block.
        int contentType;
        List<String> urls;
        // contentType and urls come from whichever post supplies the media, so the switch below
        // treats originals and forwards alike.
        if (item.getCircleType() == 1) {
            contentType = item.getContentType();
            urls = item.getImageOrVideoUrls();
            helper.setVisible(R.id.transmit_content, false);
            // Rows are recycled, so the grey background and forward text a previous forward left
            // behind must be reset here.
            helper.setBackgroundColor(R.id.transmit_bg_layout, Color.TRANSPARENT);
        } else {
            CircleBean.DatasBean.ForwardContentBean forward = item.getForwardContent();
            contentType = forward.getContentType();
            urls = forward.getImageOrVideoUrls();
            helper.setVisible(R.id.transmit_content, true);
            helper.setText(R.id.transmit_content, "@" + forward.getPublisherNickName() + ": " + forward.getContent());
            helper.setBackgroundColor(R.id.transmit_bg_layout, Color.parseColor("#F2F2F2"));
        }

        switch (helper.getItemViewType()) {
            case CircleBean.DatasBean.ITEM_CONTENT:
                NiceVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
                PRecyclerView recyclerView = helper.getView(R.id.img_recyclerview);
                // contentType 2 with at least one url shows the video; any other type with urls
                // shows the grid; no urls hides both. Visibility is set in every branch because a
                // recycled row keeps its old state.
                if (contentType == 2 && urls.size() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    // The first entry is the video path, prefixed with Constants.IMG_URL. An
                    // optional second entry is the cover image. Without it, an 800x600 thumbnail
                    // is made from the video.
                    TxVideoPlayerController controller = (TxVideoPlayerController) videoPlayer.getTag(R.id.videoplayer);
                    String videoUrl = urls.get(0);
                    videoPlayer.setUp(Constants.IMG_URL + videoUrl, null);
                    if (urls.size() > 1) {
                        GlideImageLoader.getInstance().displayImage(mContext, urls.get(1), controller.imageView());
                    } else {
                        VideoUtils.createVideoThumbnail(Constants.IMG_URL + videoUrl, 800, 600, controller.imageView());
                    }
                } else if (contentType != 2 && urls.size() != 0) {
                    videoPlayer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Three columns of the item's images.
                    recyclerView.gridLayoutManager(mContext, 3);
                    // The grid view is reused with its holder, so adding a divider on every bind
                    // would stack decorations and widen the gaps each time.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        // mContext is cast to Activity here, so the list must be created in an
                        // Activity context or this throws ClassCastException.
                        recyclerView.addItemDecoration(new DividerItemDecoration((Activity) mContext));
                    }
                    // A new ImgAdapter is built on every bind, over this post's url list.
                    recyclerView.setAdapter(new ImgAdapter(R.layout.list_img_item, urls));
                } else {
                    videoPlayer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
            case CircleBean.DatasBean.ITEM_IMAGE_ONE:
                // For a forward, urls here belong to the original post, as in the content layout.
                GlideImageLoader.getInstance().displayImage(mContext, urls.get(0), (ImageView) helper.getView(R.id.iv_img));
                break;
        }
    }

}

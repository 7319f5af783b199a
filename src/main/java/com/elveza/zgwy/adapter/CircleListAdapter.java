/*
 * Binds a feed of posts in four layouts chosen by item type: image grid with text, single image,
 * video, and text only. onCreateViewHolder prepares each new holder once. Video holders get a
 * player with its own controller stored in the player's tag, and image-grid holders get a divider
 * decoration. convert then fills the shared header and counters, and per type the image grid, the
 * single image, or the video source and cover.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.utils.VideoUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.CircleBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

public class CircleListAdapter extends BaseMultiItemQuickAdapter<CircleBean.data, BaseViewHolder> {

    /**
     * These hold the player and controller of the video holder created most recently. Type 2 binds
     * look up the player in the bound holder and take its controller from the player's tag.
     */
    private NiceVideoPlayer mVideoPlayer;
    public TxVideoPlayerController mController;
    Activity activity;

    public CircleListAdapter(Activity activity, List<CircleBean.data> data) {
        super(data);
        this.activity = activity;
        // item types: 0 images and text, 1 one image, 2 video, 3 text only
        addItemType(0, R.layout.fragment_circle_list_item_img_text);
        addItemType(1, R.layout.fragment_circle_list_item_one_img);
        addItemType(3, R.layout.fragment_circle_list_item_text);
        addItemType(2, R.layout.fragment_circle_list_item_video);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Setup here runs once per created holder rather than on each bind, so decorations and
        // controllers are not added again when a holder is recycled.
        if (viewType == 2) {
            mVideoPlayer = holder.getView(R.id.videoplayer);
            mVideoPlayer.setPlayerType(111); // IjkPlayer
            mController = new TxVideoPlayerController(mContext);
            mVideoPlayer.setController(mController);
            mVideoPlayer.setTag(R.id.videoplayer, mController);
        } else if (viewType == 0) {
            PRecyclerView recyclerView = holder.getView(R.id.img_recyclerview);
            recyclerView.addItemDecoration(new DividerItemDecoration(activity));
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleBean.data item) {
        helper.setText(R.id.name, item.nickName);
        helper.setText(R.id.time, item.createTime);
        helper.setText(R.id.describe, item.content);
        helper.setText(R.id.praise, "" + item.likeNo);
        helper.setText(R.id.comment, "" + item.commentNo);
        helper.setText(R.id.share, "" + item.shareNo);
        GlideImageLoader.getInstance().displayHeadImage(activity, item.icon, (ImageView) helper.getView(R.id.head_img));
        switch (helper.getItemViewType()) {
            case 0:
                // A null or empty list hides the grid instead of binding an empty adapter.
                if (item.imageOrVideosUrl == null || item.imageOrVideosUrl.size() == 0) {
                    helper.setVisible(R.id.img_recyclerview, false);
                } else {
                    helper.setVisible(R.id.img_recyclerview, true);
                    PRecyclerView recyclerView = helper.getView(R.id.img_recyclerview);
                    recyclerView.gridLayoutManager(mContext, 3);
                    // A new three-column ImgAdapter is created on every bind, so a recycled holder
                    // always shows this item's URLs.
                    ImgAdapter adapter = new ImgAdapter(R.layout.list_img_item, item.imageOrVideosUrl);
                    recyclerView.setAdapter(adapter);
                }
                break;
            case 1:
                // Expects at least one URL for type 1 items; the first one is the image shown.
                GlideImageLoader.getInstance().displayImage(activity, item.imageOrVideosUrl.get(0), (ImageView) helper.getView(R.id.iv_img));
                break;
            case 2:
                if (item.imageOrVideosUrl != null && item.imageOrVideosUrl.size() != 0) {
                    String videoUrl = item.imageOrVideosUrl.get(0);
                    NiceVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
                    TxVideoPlayerController controller = (TxVideoPlayerController) videoPlayer.getTag(R.id.videoplayer);
                    // The first URL is the video path, made absolute with Constants.IMG_URL; a
                    // video item with a null or empty list gets no source.
                    videoPlayer.setUp(Constants.IMG_URL + videoUrl, null);
                    // A second URL, when present, is the cover and is loaded as given, without the
                    // IMG_URL prefix; otherwise VideoUtils.createVideoThumbnail fills the
                    // controller's image view from the video URL, with sizes 800 and 600.
                    if (item.imageOrVideosUrl.size() > 1) {
                        String img = item.imageOrVideosUrl.get(1);
                        GlideImageLoader.getInstance().displayImage(activity, img, controller.imageView());
                    } else {
                        VideoUtils.createVideoThumbnail(Constants.IMG_URL + videoUrl, 800, 600, controller.imageView());
                    }
                }
                break;
            case 3:
                break;

        }
    }

}

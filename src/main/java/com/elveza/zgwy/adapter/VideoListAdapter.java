/*
 * Binds video rows with counts, an embedded player, and like and collect check boxes that follow
 * taps before the list is reloaded. Until a toggle, binds copy the server flags into two
 * SparseBooleanArrays keyed by layout position. setLikeSelect or setCollectSelect then turns on
 * that kind's local mode, flips the stored flag and redraws the row, and refresh turns both modes
 * off. In local mode, a row with no stored entry is first seeded from its server flag, so rows
 * first bound after a toggle still start from the server state.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.LiveBean;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<LiveBean.data, BaseViewHolder> {

    SparseBooleanArray likeArray = new SparseBooleanArray();
    SparseBooleanArray collectArray = new SparseBooleanArray();
    private boolean isLikeMode = false;
    private boolean isCollectMode = false;
    private List<LiveBean.data> data;


    public VideoListAdapter(@LayoutRes int layoutResId, @Nullable List<LiveBean.data> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LiveBean.data item) {
        helper.setText(R.id.title_tv, item.getName());
        helper.setText(R.id.collect_tv, item.getCollectCount() + "");
        helper.setText(R.id.like_tv, item.getLikeCount() + "");
        helper.setText(R.id.comment_tv, item.getCommentCount() + "");
        helper.setText(R.id.play_count_tv, item.getViewCount() + "");
        // Taps on collect, like and comment are reported through the library's child click
        // callback.
        helper.addOnClickListener(R.id.collect_tv);
        helper.addOnClickListener(R.id.like_tv);
        helper.addOnClickListener(R.id.comment_tv);

        final CheckBox like_tv = helper.getView(R.id.like_tv);
        final CheckBox collect_tv = helper.getView(R.id.collect_tv);
        if (!isLikeMode) {
            if (item.getIsLike() == 0) {
                like_tv.setChecked(false);
                setLikeItemChecked(helper.getLayoutPosition(), false);
            } else {
                like_tv.setChecked(true);
                setLikeItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            // Seeds an untouched row from the server so that reading the array does not default it
            // to unchecked.
            if (likeArray.indexOfKey(helper.getLayoutPosition()) < 0) {
                setLikeItemChecked(helper.getLayoutPosition(), item.getIsLike() != 0);
            }
            // After a toggle, a checked row shows the count without the server's own like, plus one:
            // an unliked server count of 7 is shown as 8.
            if (isLikeItemChecked(helper.getLayoutPosition())) {
                like_tv.setChecked(true);
                like_tv.setText(item.getLikeCount() - (item.getIsLike() == 0 ? 0 : 1) + 1 + "");
            } else {
                like_tv.setChecked(false);
                like_tv.setText(item.getLikeCount() - (item.getIsLike() == 0 ? 0 : 1) + "");
            }
        }

        if (!isCollectMode) {
            if (item.getIsCollect() == 0) {
                collect_tv.setChecked(false);
                setCollectItemChecked(helper.getLayoutPosition(), false);
            } else {
                collect_tv.setChecked(true);
                setCollectItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            if (collectArray.indexOfKey(helper.getLayoutPosition()) < 0) {
                setCollectItemChecked(helper.getLayoutPosition(), item.getIsCollect() != 0);
            }
            // Same rule as for likes: 4 collects, already collected on the server, shows 4 while
            // checked and 3 once toggled off.
            if (isCollectItemChecked(helper.getLayoutPosition())) {
                collect_tv.setChecked(true);
                collect_tv.setText(item.getCollectCount() - (item.getIsCollect() == 0 ? 0 : 1) + 1 + "");
            } else {
                collect_tv.setChecked(false);
                collect_tv.setText(item.getCollectCount() - (item.getIsCollect() == 0 ? 0 : 1) + "");
            }
        }

        // Every bind builds a new controller and sets the player up for IJK, with the row's
        // duration, stream address and cover.
        NiceVideoPlayer mVideoPlayer = helper.getView(R.id.videoplayer);
        mVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        //创建控制器
        TxVideoPlayerController mController = new TxVideoPlayerController(mContext);
        mController.setShareListener(new TxVideoPlayerController.ShareListener() {
            @Override
            public void share() {

            }
        });
        mController.setLength(item.getDuration());
        mVideoPlayer.setController(mController);
        //设置视频的URL
        mVideoPlayer.setUp(Constants.IMG_URL + item.getUrl(), null);
        //用Glide加载封面图
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), mController.imageView());
    }


    /**
     * 为当前条目设置选中
     *
     * @param position 要选中的条目在列表中的索引
     */
    private void setLikeItemChecked(int position, boolean isChecked) {
        likeArray.put(position, isChecked);
    }

    private void setCollectItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    /**
     * 判断当前条目是否被选中
     *
     * @param position
     * @return
     */
    private boolean isLikeItemChecked(int position) {
        return likeArray.get(position);
    }

    private boolean isCollectItemChecked(int position) {
        return collectArray.get(position);
    }

    /**
     * Flips the stored like state at selectIndex, read as the row's layout position, and redraws
     * that row; an index with no entry reads false, so the first flip checks it.
     */
    public void setLikeSelect(int selectIndex) {
        isLikeMode = true;
        if (isLikeItemChecked(selectIndex)) {
            setLikeItemChecked(selectIndex, false);
        } else {
            setLikeItemChecked(selectIndex, true);
        }
        notifyItemChanged(selectIndex);
    }

    /**
     * Collect counterpart of setLikeSelect; local mode stays on until refresh.
     */
    public void setCollectSelect(int selectIndex) {
        isCollectMode = true;
        if (isCollectItemChecked(selectIndex)) {
            setCollectItemChecked(selectIndex, false);
        } else {
            setCollectItemChecked(selectIndex, true);
        }
        notifyItemChanged(selectIndex);
    }

    /**
     * Turns both modes off without clearing the arrays or redrawing, so the next binds overwrite
     * the entries with server flags.
     */
    public void refresh(){
        isLikeMode = false;
        isCollectMode = false;
    }
}

/*
 * Binds live-stream rows through BaseQuickAdapter: title, venue and county, viewer count, like
 * count, cover and venue logo. It also keeps a like state for each row, keyed by layout position.
 * Normally each bind copies the bean's like flag into likeArray. Once setLikeSelect toggles a row,
 * the adapter draws the check state and an adjusted count from likeArray instead, until refresh
 * switches back. The bean itself is never changed here.
 */
package com.qcloud.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.qcloud.live.bean.LiveBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveBean.ListBean, BaseViewHolder> {

    private List<LiveBean.ListBean> data;
    /**
     * Maps a layout position to liked or not liked. Outside like mode it is filled from the beans;
     * setLikeSelect flips its entries.
     */
    SparseBooleanArray likeArray = new SparseBooleanArray();
    // While true, like states come from likeArray instead of the bean until refresh()
    private boolean isLikeMode = false;

    public LiveListAdapter(@LayoutRes int layoutId, @Nullable List<LiveBean.ListBean> data) {
        super(layoutId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveBean.ListBean data) {
        holder.setText(R.id.title_tv, data.getTitle());
        holder.setText(R.id.name_tv, data.getVenueName() + "|" + data.getCountyName());
        holder.setText(R.id.watch_tv, data.getViewCount() + "人正在观看");
        holder.setText(R.id.like_cbx, data.getLikeCount() + "");
        GlideImageLoader.getInstance().displayImage(mContext, data.getFrontCover(), (ImageView) holder.getView(R.id.cover_img));
        GlideImageLoader.getInstance().displayHeadImage(mContext, data.getVenueLogo(), (ImageView) holder.getView(R.id.head_img));
        // Clicks on like_tv and remind_tv reach the base adapter's item-child-click listener, not
        // this class.
        holder.addOnClickListener(R.id.like_tv);
        holder.addOnClickListener(R.id.remind_tv);
        CheckBox likeCbx = holder.getView(R.id.like_cbx);
        if (!isLikeMode) {
            if (data.getIsLike() == 0) {
                likeCbx.setChecked(false);
                setLikeItemChecked(holder.getLayoutPosition(), false);
            } else {
                likeCbx.setChecked(true);
                setLikeItemChecked(holder.getLayoutPosition(), true);
            }
        } else {
            // A row with no recorded state falls back to the bean's flag. The count shifts only
            // when the shown state differs from the bean. For example, with isLike 0 and likeCount
            // 5, toggling on shows 6. With isLike 1 and likeCount 5, toggling off shows 4. When
            // the states match, it shows 5.
            if (likeArray.get(holder.getLayoutPosition(), data.getIsLike() != 0)) {
                likeCbx.setChecked(true);
                likeCbx.setText((data.getLikeCount() + (data.getIsLike() == 0 ? 1 : 0)) + "");
            } else {
                likeCbx.setChecked(false);
                likeCbx.setText((data.getLikeCount() - (data.getIsLike() == 0 ? 0 : 1)) + "");
            }
        }
    }

    private void setLikeItemChecked(int position, boolean isChecked) {
        likeArray.put(position, isChecked);
    }

    private boolean isLikeItemChecked(int position) {
        return likeArray.get(position);
    }

    /**
     * An absent position reads as false, so the first toggle of a row with no recorded state marks
     * it liked.
     */
    public void setLikeSelect(int position) {
        isLikeMode = true;
        if (isLikeItemChecked(position)) {
            setLikeItemChecked(position, false);
        } else {
            setLikeItemChecked(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * This only clears the flag. Rows redraw from their beans, and overwrite likeArray, on their
     * next bind, which needs a notify call from the caller.
     */
    public void refresh() {
        isLikeMode = false;
    }
}

/*
 * Binds upcoming-broadcast rows through BaseQuickAdapter: title, start time, cover, a like
 * checkbox and a remind button. Clicks on the checkbox and the button go to the base adapter's
 * child-click listener. Like and reminder state are read from each bean on every bind, and
 * notifyData swaps in a whole new list.
 */
package com.qcloud.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.qcloud.live.bean.TrailerListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class TrailerListAdapter extends BaseQuickAdapter<TrailerListBean.ListBean, BaseViewHolder> {

    private List<TrailerListBean.ListBean> data;

    public TrailerListAdapter(@LayoutRes int layoutId, @Nullable List<TrailerListBean.ListBean> data) {
        super(layoutId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, TrailerListBean.ListBean data) {
        holder.addOnClickListener(R.id.like_cbx);
        holder.addOnClickListener(R.id.remind_tv);
        holder.setText(R.id.title_tv, data.getTitle());
        holder.setText(R.id.time_tv, data.getLiveTime() + "开始");
        holder.setText(R.id.like_cbx, data.getLikeCount() + "");
        GlideImageLoader.getInstance().displayImage(mContext, data.getFrontCover(), (ImageView) holder.getView(R.id.cover_img));
        // Both branches set clickability, so a recycled row does not keep the previous trailer's
        // state. An isNotice of 1 shows "reminded" and blocks taps; any other value shows "remind
        // when live".
        if (data.getIsNotice() == 1) {
            holder.setText(R.id.remind_tv, "已提醒");
            holder.getView(R.id.remind_tv).setClickable(false);
        } else {
            holder.setText(R.id.remind_tv, "开播提醒");
            holder.getView(R.id.remind_tv).setClickable(true);
        }
        CheckBox like_cbx = holder.getView(R.id.like_cbx);
        // Any nonzero isLike shows as liked.
        if (data.getIsLike() == 0) {
            like_cbx.setChecked(false);
        } else {
            like_cbx.setChecked(true);
        }
        like_cbx.setText(data.getLikeCount() + "");
    }

    /**
     * Stores the new list in this class's field and in the base adapter, then redraws every row.
     */
    public void notifyData(List<TrailerListBean.ListBean> data) {
        this.data = data;
        mData = data;
        notifyDataSetChanged();
    }
}

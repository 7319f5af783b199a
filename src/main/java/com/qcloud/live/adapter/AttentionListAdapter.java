/*
 * Binds each followed trailer or live entry to a list row with its title, venue name, like count,
 * venue logo, cover image and a status label chosen by vod type. The like checkbox shows the
 * bean's isLike flag. When clicked, it passes its new checked state and the row's layout position
 * to the listener set through setOnCheckedChangeListener, so that listener must be set before any
 * like is clicked. notifyData swaps in a new list and redraws every row, while setLikeSelect flips
 * a per-position flag in likeArray and redraws only that row.
 */
package com.qcloud.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.qcloud.live.bean.TrailerListBean;
import com.qcloud.live.interfaces.IAttentionListOnCheckListener;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class AttentionListAdapter extends BaseQuickAdapter<TrailerListBean.ListBean,BaseViewHolder> {

    private IAttentionListOnCheckListener onCheckListener;
    private List<TrailerListBean.ListBean> data;
    /**
     * Holds the positions toggled through setLikeSelect; a position that was never put reads as
     * false.
     */
    SparseBooleanArray likeArray = new SparseBooleanArray();
    private boolean isLikeMode = false;

    public AttentionListAdapter(@LayoutRes int layoutResId, @Nullable List<TrailerListBean.ListBean> data) {
        super(layoutResId, data);
        this.data=data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, TrailerListBean.ListBean bean) {

        helper.setText(R.id.title_tv,bean.getTitle());
        helper.setText(R.id.like_cbx,bean.getLikeCount()+"");
        helper.setText(R.id.name_tv,bean.getVenueName());
        //加载图片
        GlideImageLoader.getInstance().displayHeadImage(mContext, bean.getVenueLogo(), (ImageView) helper.getView(R.id.head_img));
        GlideImageLoader.getInstance().displayImage(mContext, bean.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));

        // Vod types other than 1, 2 and 3 leave the status text unchanged, so a recycled row keeps
        // the previous item's label.
        switch (bean.getVodType()){
            case 1:
                helper.setText(R.id.status_tv,"直播中");
                break;
            case 2:
                helper.setText(R.id.status_tv,"预告");
                break;
            case 3:
                helper.setText(R.id.status_tv,"回放");
                break;
        }
        // The checked state is set from the bean on every bind, because a recycled row would
        // otherwise keep the previous item's state; isLike 0 means unchecked and any other value
        // means checked.
        final CheckBox view = helper.getView(R.id.like_cbx);
        if (bean.getIsLike()==0){
            view.setChecked(false);
        }else {
            view.setChecked(true);
        }
        view.setText(bean.getLikeCount()+"");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is read inside the click, so it is the state after the CheckBox has toggled
                // itself. The layout position is taken at click time, not bind time, so it matches
                // the list as it is now.
                boolean checked = view.isChecked();
                onCheckListener.OnCheck(checked,helper.getLayoutPosition());
            }
        });
    }

    private void setLikeItemChecked(int position,boolean isLiked) {
        likeArray.put(position, isLiked);
    }
    private boolean isLikeItemChecked(int position) {
        return likeArray.get(position);
    }

    public void setLikeSelect(int position) {
        isLikeMode = true;
        if (isLikeItemChecked(position)) {
            setLikeItemChecked(position, false);
        } else {
            setLikeItemChecked(position, true);
        }
        notifyItemChanged(position);
    }
    public void refresh() {
        isLikeMode = false;
    }

    /**
     * Both the local reference and the base adapter's mData are replaced, so the two keep pointing
     * to the same list.
     */
    public void notifyData(List<TrailerListBean.ListBean> list){
        this.data=list;
        mData=list;
        notifyDataSetChanged();
    }
    public void setOnCheckedChangeListener(IAttentionListOnCheckListener listener) {
        onCheckListener=listener;
    }
}

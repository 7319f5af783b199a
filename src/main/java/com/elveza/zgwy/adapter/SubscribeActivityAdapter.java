/*
 * Binds subscribable activities into rows showing type, remaining tickets, title, time, address
 * and cover, plus a collect checkbox with a count. Outside collect mode, each bind copies the
 * server isCollect flag into collectArray by layout position. setCollectSelect flips one position,
 * turns collect mode on and rebinds that row. refresh turns the mode off, so the next binds follow
 * server data again. In collect mode the count shown is collectionCount, moved by one when the
 * local state differs from isCollect.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.SubscribeActivityBean;

import java.util.List;

public class SubscribeActivityAdapter extends BaseQuickAdapter<SubscribeActivityBean.activity, BaseViewHolder> {
    private boolean isCollectMode = false;
    /**
     * Keyed by layout position, not by item, so a flag belongs to whatever item sits in that row.
     */
    SparseBooleanArray collectArray = new SparseBooleanArray();

    public SubscribeActivityAdapter(@LayoutRes int layoutResId, @Nullable List<SubscribeActivityBean.activity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SubscribeActivityBean.activity item) {
        // Clicks on collect_tv go to the base adapter's child-click listener.
        helper.addOnClickListener(R.id.collect_tv);
        helper.setText(R.id.type_iv, item.getType());
        String msg = "余票" + item.getVotesCount() + "张";
        // The span starts after the two-character prefix, and its length, msg.length()-3, leaves
        // out the prefix and the one-character suffix. With 15 tickets, msg has 5 characters,
        // giving index 2 and length 2.
        StringUtils.setText((TextView) helper.getView(R.id.label_tv), msg, 2, msg.length() - 3);
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.time_tv, "时间：" + item.getStrStartTime() + "-" + item.getStrEndTime());
        helper.setText(R.id.location_tv, "地址：" + item.getAddress());
        CheckBox collectTv = helper.getView(R.id.collect_tv);
        // Collect mode below may overwrite this with collectionCount adjusted for a changed check state.
        collectTv.setText(item.getCollectionCount() + "");
        if (!isCollectMode) {
            if (item.getIsCollect() == 0) {//是否收藏0不收藏，1收藏
                collectTv.setChecked(false);
                setCollectItemChecked(helper.getLayoutPosition(), false);
            } else {
                collectTv.setChecked(true);
                setCollectItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            if (isCollectItemChecked(helper.getLayoutPosition())) {
                collectTv.setChecked(true);
                // Count 10 with isCollect 0 shows 11 when checked locally.
                collectTv.setText(item.getCollectionCount() + (item.getIsCollect() == 0 ? 1 : 0) + "");
            } else {
                collectTv.setChecked(false);
                // Count 10 with isCollect 1 shows 9 when unchecked locally.
                collectTv.setText(item.getCollectionCount() - (item.getIsCollect() == 0 ? 0 : 1) + "");
            }
        }
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }

    /**
     * 设置是否选中
     *
     * @param position position
     * @param isChecked isChecked
     */
    private void setCollectItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    private boolean isCollectItemChecked(int position) {

        // A position that was never stored reads as false.
        return collectArray.get(position);
    }

    /**
     * Flips one row's local state, puts every later bind into collect mode, and rebinds only that
     * row.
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
     * Only clears the mode: nothing is notified here, and collectArray entries stay until later
     * binds overwrite them.
     */
    public void refresh() {
        isCollectMode = false;
    }
}

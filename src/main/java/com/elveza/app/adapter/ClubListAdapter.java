/*
 * Binds club recruitment rows into a list and lets the user toggle like and collect checkboxes
 * without waiting for the server. While a mode flag is off, each checkbox follows the bean's
 * isLike or isCollect, and that state is copied into a per-position array. setLikeSelect or
 * setCollectSelect flips the array entry, switches the matching mode on and rebinds the row. From
 * then on the array drives both the checkbox and the shown count. refresh switches both modes off,
 * so later binds return to the bean values.
 */
package com.elveza.app.adapter;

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
import com.elveza.app.R;
import com.elveza.app.bean.ClubListBean;

import java.util.List;

public class ClubListAdapter extends BaseQuickAdapter<ClubListBean.club, BaseViewHolder> {

    public ClubListAdapter(@LayoutRes int layoutResId, @Nullable List<ClubListBean.club> data) {
        super(layoutResId, data);
    }

    /**
     * Checked state keyed by layout position; SparseBooleanArray.get returns false for positions
     * never stored.
     */
    SparseBooleanArray likeArray = new SparseBooleanArray();
    SparseBooleanArray collectArray = new SparseBooleanArray();
    /**
     * Once true, binds read the arrays instead of the bean flags; only refresh sets them back to
     * false.
     */
    private boolean isLikeMode = false;
    private boolean isCollectMode = false;

    @Override
    protected void convert(BaseViewHolder helper, ClubListBean.club item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.location_tv, item.getAddress());
        helper.setText(R.id.collect_tv, "" + item.getCollectionCount());
        helper.setText(R.id.like_tv, "" + item.getLikeCount());

        //招募时间
        String time = "招募时间:" + item.getRecruitTime();
        // The two ints are 5, the length of the label prefix, and the length of the recruit time
        // text appended after it.
        StringUtils.setText((TextView) helper.getView(R.id.time_tv), time, 5, time.length() - 5);

        //招募人数
        String people = "招募人数：" + item.getRecruitCount() + "人";
        // Here 6 also subtracts the one-character unit suffix, so the second int is the digit
        // count: a count of 20 gives an 8-character string, and 8 - 6 = 2.
        StringUtils.setText((TextView) helper.getView(R.id.people_num_tv), people, 5, people.length() - 6);

        helper.setText(R.id.places_tv, "剩余名额：" + item.getBalance() + "人");
        if (item.isRecruit()) {
            helper.setVisible(R.id.state_iv, true);
        } else {
            helper.setVisible(R.id.state_iv, false);
        }
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
        helper.addOnClickListener(R.id.collect_tv);
        helper.addOnClickListener(R.id.like_tv);
        CheckBox like = helper.getView(R.id.like_tv);
        CheckBox collect = helper.getView(R.id.collect_tv);
        if (!isLikeMode) {
            if (item.getIsLike() == 0) {
                like.setChecked(false);
                // Recording the bean flag here seeds the array, so a later toggle flips the value
                // the user actually saw.
                setLikeItemChecked(helper.getLayoutPosition(), false);
            } else {
                like.setChecked(true);
                setLikeItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            if (isLikeItemChecked(helper.getLayoutPosition())) {
                like.setChecked(true);
                // In local mode, the server count is adjusted by the difference from the server flag.
                like.setText("" + (item.getLikeCount() + (item.getIsLike() == 0 ? 1 : 0)));
            } else {
                like.setChecked(false);
                // Example: with count 10 and isLike 1, unchecking shows 9; with isLike 0, the
                // unchecked count stays 10 and checking shows 11.
                like.setText("" + (item.getLikeCount() - (item.getIsLike() == 0 ? 0 : 1)));
            }
        }
        if (!isCollectMode) {
            if (item.getIsCollect() == 0) {
                collect.setChecked(false);
                setCollectItemChecked(helper.getLayoutPosition(), false);
            } else {
                collect.setChecked(true);
                setCollectItemChecked(helper.getLayoutPosition(), true);
            }
        } else {
            if (isCollectItemChecked(helper.getLayoutPosition())) {
                collect.setChecked(true);
                collect.setText("" + (item.getCollectionCount() + (item.getIsCollect() == 0 ? 1 : 0)));
            } else {
                collect.setChecked(false);
                collect.setText("" + (item.getCollectionCount() - (item.getIsCollect() == 0 ? 0 : 1)));
            }
        }
    }

    private void setLikeItemChecked(int position, boolean isChecked) {
        likeArray.put(position, isChecked);
    }

    private void setCollectItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    private boolean isLikeItemChecked(int position) {
        return likeArray.get(position);
    }

    private boolean isCollectItemChecked(int position) {
        return collectArray.get(position);
    }

    /**
     * 设置点赞选择
     *
     * @param selectIndex
     */
    public void setLikeSelect(int selectIndex) {
        // Setting the mode before notifying makes the rebind of selectIndex take the local branch;
        // selectIndex must be the same layout position used as the array key.
        isLikeMode = true;
        if (isLikeItemChecked(selectIndex)) {
            setLikeItemChecked(selectIndex, false);
        } else {
            setLikeItemChecked(selectIndex, true);
        }
        notifyItemChanged(selectIndex);
    }

    /**
     * 设置收藏选择
     *
     * @param selectIndex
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
     * Does not notify, so rows keep their current look until they are next bound, then follow the
     * bean flags and refill the arrays.
     */
    public void refresh() {
        isLikeMode = false;
        isCollectMode = false;
    }

}

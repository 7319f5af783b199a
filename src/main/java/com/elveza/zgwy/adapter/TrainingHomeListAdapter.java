/*
 * Binds training-course rows on the home list: remaining places, cost, rating, type, title, cover
 * and a collect checkbox. Outside collect mode, each bind copies the item's isCollection flag into
 * collectArray by layout position. setCollectSelect flips one position and rebinds that row, after
 * which convert uses only collectArray. Unlike the count-showing collect lists, only the checked
 * state is shown here, never a count.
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
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.TrainHomeBean;

import java.util.List;

public class TrainingHomeListAdapter extends BaseQuickAdapter<TrainHomeBean.CoursesBean, BaseViewHolder> {
    /**
     * Set by setCollectSelect and cleared by refresh; it decides whether the checkbox follows the
     * server flag or collectArray.
     */
    private boolean isCollectMode = false;
    /**
     * Layout position to checked state; absent positions read as false.
     */
    SparseBooleanArray collectArray = new SparseBooleanArray();

    public TrainingHomeListAdapter(@LayoutRes int layoutResId, @Nullable List<TrainHomeBean.CoursesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainHomeBean.CoursesBean item) {
        // A null item leaves every view of the row as it was, including the checkbox and its click
        // registration.
        if (item != null) {
            String blance = "剩余名额：" + item.getBalance() + "人";
            // The prefix is 5 characters, and blance.length() - 5 covers the digits plus the
            // trailing unit. For example, a balance of 20 gives length 8, so the call receives 5
            // and 3.
            StringUtils.setText((TextView) helper.getView(R.id.people_num_tv), blance, 5, blance.length() - 5);
            // A cost of exactly 0 shows the free text; any other value is appended as a number.
            String cost = "费用：" + (item.getCost() == 0 ? "免费" : item.getCost());
            // 3 is the prefix length and cost.length() - 3 is the length of the value. For
            // example, a cost of 50 gives 3 and 2.
            StringUtils.setText((TextView) helper.getView(R.id.cost_tv), cost, 3, cost.length() - 3);
            CustomRatingBar ratingBar = helper.getView(R.id.ratingbar);
            // A star value of 0 is shown as 5 stars.
            ratingBar.setStar(item.getStars() == 0 ? 5 : item.getStars());
            helper.setText(R.id.type_tv,item.getType());
            helper.setText(R.id.title_tv, item.getTitle());
            GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));

            CheckBox collect = helper.getView(R.id.collect_cbx);
            // Outside collect mode the server flag is both shown and recorded, so a later toggle
            // starts from it.
            if (!isCollectMode) {
                if (item.getIsCollection() == 0) {
                    collect.setChecked(false);
                    setCollectItemChecked(helper.getLayoutPosition(), false);
                } else {
                    collect.setChecked(true);
                    setCollectItemChecked(helper.getLayoutPosition(), true);
                }
            } else {
                if (isCollectItemChecked(helper.getLayoutPosition())) {
                    collect.setChecked(true);
                } else {
                    collect.setChecked(false);
                }
            }
            // Routes checkbox taps to the adapter's item child click listener.
            helper.addOnClickListener(R.id.collect_cbx);
        }
    }

    private void setCollectItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    /**
     * return position is checked or not
     */
    private boolean isCollectItemChecked(int position) {
        // Returns false for a position not yet stored.
        return collectArray.get(position);
    }

    /**
     * Flips one layout position, switches all later binds into collect mode and rebinds only that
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
     * Clears the mode without notifying, so rows show server flags again only when they are bound
     * again.
     */
    public void refresh() {
        isCollectMode = false;
    }
}

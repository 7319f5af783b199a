/*
 * Binds friend rows: the nickname, work and circle counts passed to StringUtils.setText with
 * digit-based offsets, a sex icon, a follow checkbox taken from isAttent, and an avatar. The
 * checkbox is registered as a child view, so its clicks go to the adapter's child-click callback
 * in the host. setSelect toggles a per-position flag in a SparseBooleanArray and rebinds that row.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.FrendBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * 好友adapter
 */


public class FrendAdapter extends BaseQuickAdapter<FrendBean.DatasBean, BaseViewHolder> {

    /**
     * Set to true by any setSelect call.
     */
    private boolean isCollectMode = false;
    //各项是否选中
    SparseBooleanArray collectArray = new SparseBooleanArray();

    public FrendAdapter(@LayoutRes int layoutResId, @Nullable List<FrendBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FrendBean.DatasBean item) {

        // Sends taps on the follow checkbox to the host's child-click listener instead of handling
        // them here.
        helper.addOnClickListener(R.id.attention_cbx);

        helper.setText(R.id.name, item.getNickName());

        String toDetail = item.getWorksNo() + " 作品";
        TextView productionTv = helper.getView(R.id.production_num_tv);
        // The last two arguments come from the count's digits, e.g. 12 works gives "12 作品" with 1
        // and 2.
        StringUtils.setText(productionTv, toDetail, 1, ("" + item.getWorksNo()).length());

        String circleDetail = item.getCircleNo() + " 圈子 | ";
        TextView circleTv = helper.getView(R.id.circle_num_tv);
        StringUtils.setText(circleTv, circleDetail, 1, ("" + item.getCircleNo()).length());

        // Only 1 selects the male icon; any other value, including 0, shows the female icon.
        if (item.getSex() == 1) {
            helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_man);
        } else {
            helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_woman);
        }

        CheckBox cbx = helper.getView(R.id.attention_cbx);
        // 0 unchecks and any other value checks; the state is set on every bind because checkboxes
        // are reused.
        if (item.getIsAttent() == 0) {
            cbx.setChecked(false);
        } else {
            cbx.setChecked(true);
        }

        GlideImageLoader.getInstance().displayHeadImage((Activity) mContext, item.getIcon(), helper.<ImageView>getView(R.id.head_img));

    }


    private void setItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }


    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for a position never stored.
        return collectArray.get(position);
    }

    /**
     * Toggles the flag: an unset or false position becomes true and a true one becomes false, so
     * two calls on position 3 leave it false. Keys are raw positions and do not follow items if
     * the list shifts.
     */
    public void setSelect(int position) {
        Log.d("select:", position + "");
        isCollectMode = true;
        if (isItemChecked(position)) {
            setItemChecked(position, false);
        } else {
            setItemChecked(position, true);
        }
        notifyItemChanged(position);
    }
}

/*
 * Binds community posts (title, type label, publisher, time and cover) with a collect checkbox the
 * user can toggle locally. Binds normally take the checked state from the bean's isCollect and
 * store it per layout position. setSelect flips the stored value, turns local mode on and rebinds
 * that row.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.app.R;
import com.elveza.app.bean.CommunityBean;

import java.util.List;

public class CommunityAdapter extends BaseQuickAdapter<CommunityBean.community, BaseViewHolder> {
    public CommunityAdapter(@LayoutRes int layoutResId, @Nullable List<CommunityBean.community> data) {
        super(layoutResId, data);
    }

    /**
     * Collect state per layout position; missing keys read as false.
     */
    SparseBooleanArray collectArray = new SparseBooleanArray();
    private boolean isCollectMode = false;

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean.community item) {
        helper.addOnClickListener(R.id.collect_cbx);
        helper.setText(R.id.title_tv, item.title);
        helper.setText(R.id.label_tv, item.type);
        helper.setText(R.id.username, "发布单位：" + item.releaseName);
        helper.setText(R.id.time_tv, "发布时间：" + item.releaseTime);
        GlideImageLoader.getInstance().displayImage(mContext, item.cover, (ImageView) helper.getView(R.id.cover_img));
        CheckBox collect = (CheckBox) helper.getView(R.id.collect_cbx);
        if (!isCollectMode) {
            if (item.isCollect == 0) {
                collect.setChecked(false);
                collectArray.put(helper.getLayoutPosition(), false);
            } else {
                collect.setChecked(true);
                collectArray.put(helper.getLayoutPosition(), true);
            }
        } else {
            // Local mode lasts for one bind: setSelect sets it and notifies a single row, and that
            // bind clears it, so later binds of any row go back to the bean flag and overwrite the
            // stored value.
            isCollectMode = false;
            if (isItemChecked(helper.getLayoutPosition())) {
                collect.setChecked(true);
            } else {
                collect.setChecked(false);
            }
        }
    }

    private void setItemChecked(int position, boolean isChecked) {
        collectArray.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return collectArray.get(position);
    }

    public void setSelect(int selectIndex) {
        // The flag must be set before notifyItemChanged so the following bind reads the toggled
        // value.
        isCollectMode = true;
        if (isItemChecked(selectIndex)) {
            setItemChecked(selectIndex, false);
        } else {
            setItemChecked(selectIndex, true);
        }
        notifyItemChanged(selectIndex);
    }
}

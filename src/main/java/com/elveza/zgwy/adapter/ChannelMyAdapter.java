/*
 * Shows the user's chosen channels and supports drag reordering through TouchInterface.onMove. An
 * edit flag, changed with setEditeState, shows or hides each row's icon, and the first row's item
 * view is always disabled.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.CategoryBean;
import com.elveza.commonlib.interfaces.TouchInterface;
import com.elveza.zgwy.utils.DataUtils;

import java.util.Collections;
import java.util.List;

/**
 * des:频道adapter
 */
public class ChannelMyAdapter extends BaseQuickAdapter<CategoryBean.SelectedListBean, BaseViewHolder> implements TouchInterface {

    private List<CategoryBean.SelectedListBean> list;
    private boolean isEdite = false;

    private ChannelOherAdapter otherAdapter;

    public ChannelMyAdapter(int layoutResId, @Nullable List<CategoryBean.SelectedListBean> data, ChannelOherAdapter otherAdapter) {
        super(layoutResId, data);
        this.list = data;
        this.otherAdapter = otherAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.SelectedListBean item) {
        helper.setText(R.id.tv_des, item.getDisplayName());
        // Enabled is set on every bind, so a recycled view that was row 0 becomes enabled again at
        // another position.
        helper.getView(R.id.item).setEnabled(helper.getPosition() != 0);
        if (isEdite) {
            helper.setVisible(R.id.iv_icon, true);
        } else {
            helper.setVisible(R.id.iv_icon, false);
        }
    }

    /**
     * 移动我的adapter
     *
     * @param fromPosition 源位置
     * @param toPosition   目标位置 每次只移动一格，更新数据源的数据位置，通知adapter刷新
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // list is the same reference given to super, and subList is a view of it, so whatever
        // DataUtils changes in the slice changes list.
        Collections.swap(list, fromPosition, toPosition);
        if (toPosition < fromPosition) {
            // Moving up from 4 to 2, the slice is indices 3 to 4; moving down from 2 to 4, it is
            // indices 2 to 3.
            List<CategoryBean.SelectedListBean> listBeen = list.subList(toPosition + 1, fromPosition + 1);
            DataUtils.rightStepList(0, listBeen);
        } else {
            List<CategoryBean.SelectedListBean> listBeen = list.subList(fromPosition, toPosition);
            DataUtils.leftStepList(0, listBeen);
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setEditeState(boolean isEdite) {
        this.isEdite = isEdite;
        // Every row's icon depends on the flag, so the whole list is rebound.
        notifyDataSetChanged();
    }
}

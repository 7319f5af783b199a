/*
 * Shows the user's selected channels, keeping the per-row icon hidden until edit mode is on. It
 * reorders the list when a drag reports a move through TouchInterface. The first channel's row is
 * always disabled, and setEditeState redraws every row to show or hide the icons.
 */
package com.qcloud.live.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.elveza.commonlib.bean.CategoryBean;
import com.elveza.commonlib.interfaces.TouchInterface;
import com.elveza.commonlib.utils.DataUtils;

import java.util.Collections;
import java.util.List;

public class ChannelMyAdapter extends BaseQuickAdapter<CategoryBean.SelectedListBean, BaseViewHolder> implements TouchInterface {
    private ChannelOherAdapter otherAdapter;
    private List<CategoryBean.SelectedListBean> list;

    private boolean isEdite = false;

    public ChannelMyAdapter(int layoutResId, @Nullable List<CategoryBean.SelectedListBean> data, ChannelOherAdapter otherAdapter) {
        super(layoutResId, data);
        this.list = data;
        this.otherAdapter = otherAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.SelectedListBean bean) {
        helper.setText(R.id.tv_des, bean.getDisplayName());
        // Row 0 is disabled; the else branch re-enables recycled rows that end up at other
        // positions.
        if (helper.getPosition() == 0) {
            helper.getView(R.id.item).setEnabled(false);
        } else {
            helper.getView(R.id.item).setEnabled(true);
        }
        if (isEdite) {
            helper.setVisible(R.id.iv_icon, true);
        } else {
            helper.setVisible(R.id.iv_icon, false);
        }
    }

    @Override
    public void onMove(int oldPosition, int newPosition) {
        // After the two ends are swapped, the items between them are passed to DataUtils with 0.
        // subList is a view, so any change writes back into list. For example, a move from 5 to 1
        // passes indices 2 to 5, and a move from 2 to 5 passes indices 2 to 4.
        Collections.swap(list, oldPosition, newPosition);
        if (newPosition < oldPosition) {
            DataUtils.rightStepList(0, list.subList(newPosition + 1, oldPosition + 1));
        } else {
            DataUtils.leftStepList(0, list.subList(oldPosition, newPosition));
        }
        // Only a single move is notified, so the other rows keep their bound views.
        notifyItemMoved(oldPosition, newPosition);
    }

    public void setEditeState(boolean isEdite) {
        this.isEdite = isEdite;
        notifyDataSetChanged();
    }
}

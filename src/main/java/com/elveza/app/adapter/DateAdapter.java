package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿服务时间: a seven-column grid whose first row holds the weekdays and the other rows the
 * sessions (上午, 下午, 晚上) of each weekday. A session cell is picked or unpicked by a tap; the
 * weekday cells are headers and cannot be picked.
 */
public class DateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final int COLUMNS = 7;

    private final ArrayList<Integer> selected = new ArrayList<>();

    public DateAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView cell = (TextView) helper.itemView;
        cell.setText(item);
        cell.setSelected(selected.contains(helper.getLayoutPosition()));
    }

    /**
     * Picks the session cell at the position, or unpicks it when it is picked.
     */
    public void setSelect(int position) {
        if (position < COLUMNS) {
            return;
        }
        if (selected.contains(position)) {
            selected.remove(Integer.valueOf(position));
        } else {
            selected.add(position);
        }
        notifyItemChanged(position);
    }

    /**
     * The positions of the picked session cells, in the order they were picked.
     */
    public ArrayList<Integer> getSelectedItem() {
        return selected;
    }
}

/*
 * Binds each calendar entry to a row: its title, its address after the 地址： label, and a checkbox
 * that shows whether it is collected and how many times.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.CalendarBean;

import java.util.List;

/**
 * The entries of one day of the culture calendar: title, address and the collect box with its count.
 */
public class CalendarAdapter extends BaseQuickAdapter<CalendarBean.calendar, BaseViewHolder> {

    public CalendarAdapter(@LayoutRes int layoutResId, @Nullable List<CalendarBean.calendar> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarBean.calendar item) {
        // Taps on the checkbox go to the adapter's OnItemChildClickListener, where the caller
        // toggles collecting.
        helper.addOnClickListener(R.id.collect_cbx);
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.address_tv, "地址：" + item.getAdddress());
        CheckBox checkBox = helper.getView(R.id.collect_cbx);
        // Any non-zero isCollect counts as collected.
        checkBox.setChecked(item.getIsCollect() != 0);
        // Prefixing "" turns the count into text; setText(int) would treat the number as a string
        // resource id.
        checkBox.setText("" + item.getCollectionCount());
    }
}

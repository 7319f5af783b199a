/*
 * Shows tags as '#tag#' chips and outlines the one equal to the selected string with the
 * theme-color background; setSelectItem changes the selection and redraws the list.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public LabelAdapter(int  layoutResId, @Nullable List<String> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text,"#"+item+"#");
        if (item.equals(seleteItem)) {

                helper.getView(R.id.text).setBackgroundResource(R.drawable.common_bt_bg_hollow_theme_color);

        } else {
            helper.getView(R.id.text).setBackgroundResource(R.drawable.common_bt_bg_hollow2);
        }
    }
    public String seleteItem;

    /**
     * Redraws every row because both the newly selected chip and the previously selected chip must
     * swap backgrounds. Passing null leaves no chip highlighted, since equals(null) is false.
     */
    public void setSelectItem(String seleteItem) {
        this.seleteItem = seleteItem;
        notifyDataSetChanged();
    }
}

/*
 * Shows each label wrapped in # marks and gives the selected label a theme-colored hollow
 * background and every other label a plain hollow one.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.zgwy.R;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LabelAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, "#" + item + "#");
        // Matching is by string equality, so duplicate labels are highlighted together.
        if (item.equals(seleteItem)) {
            helper.getView(R.id.text).setBackgroundResource(R.drawable.common_bt_bg_hollow_theme_color);
        } else {
            helper.getView(R.id.text).setBackgroundResource(R.drawable.common_bt_bg_hollow2);
        }
    }

    /**
     * 选中的项
     */
    public String seleteItem;

    public void setSelectItem(String item) {
        seleteItem = item;
        // Rebinds every row so that the old and new selections both update.
        notifyDataSetChanged();
    }
}

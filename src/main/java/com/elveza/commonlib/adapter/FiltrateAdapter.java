/*
 * Shows a filter list in which each row is a map holding a display "value" and an identifying
 * "key". The row whose key equals the chosen id shows its check view and theme-coloured text;
 * every other row hides the check view and uses the plain text colour.
 */
package com.elveza.commonlib.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.R;

import java.util.List;
import java.util.Map;

public class FiltrateAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    /**
     * Starts empty, so no row is marked until setSelectItem is called, unless some row's key is
     * also empty.
     */
    private String selectId = "";

    public FiltrateAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, String> item) {
        TextView textView = helper.getView(R.id.text);
        if (null != item && item.size() > 0) {
            textView.setText(item.get("value"));
            // Every non-empty map must hold a "key" entry, because equals is called on that value
            // directly.
            if (item.get("key").equals(selectId)) {
                helper.setVisible(R.id.select, true);
                textView.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            } else {
                helper.setVisible(R.id.select, false);
                textView.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
            }
        }

    }

    public void setSelectItem(String selectId) {
        // Refreshes the whole list so that the old and new rows both redraw.
        this.selectId = selectId;
        notifyDataSetChanged();
    }
}

/*
 * Lists map search suggestions by their key text and marks one row as selected with a visible
 * check and the theme colour. setSelectPosition moves the mark and redraws every row.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;

import java.util.List;

public class SelectAddressAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder> {
    /**
     * Starts at 0, so the first suggestion is marked before any call to setSelectPosition.
     */
    private int selectPosition;

    public SelectAddressAdapter(int layoutResId, @Nullable List<SuggestionResult.SuggestionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo item) {
        int pos = helper.getAdapterPosition();

        TextView textView = helper.getView(R.id.text);

        textView.setText(item.key);

        // Both branches set the check and the colour, so a recycled view keeps neither from the
        // row it showed before.
        if (pos == selectPosition) {
            helper.setVisible(R.id.select, true);
            textView.setTextColor(mContext.getResources().getColor(R.color.theme_color));

        } else {
            helper.setVisible(R.id.select, false);
            textView.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
        }


    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}

/*
 * Binds each hot search string into the name_tv view of the row layout passed in.
 */
package com.elveza.commonlib.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.R;

import java.util.List;

/**
 * The fixed hot search terms, one word a cell.
 */
public class SearchHotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHotAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Registers no child click, so a cell reacts only to whole-item clicks.
        helper.setText(R.id.name_tv, item);
    }
}

/*
 * Adds one fixed row, inflated from a layout, to a vlayout page, with 10dp margins on the left,
 * top and right and none at the bottom. It binds no data and sets no listeners. The only work at
 * bind time is sizing the row to full width and content height.
 */
package com.elveza.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.book.R;
import com.elveza.commonlib.interfaces.MyItemClickListener;

public class ListMoreAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context context;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;
    private MyItemClickListener listener;
    private int moreType;

    public ListMoreAdapter(Context context) {
        this.context = context;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMargin(
                QMUIDisplayHelper.dpToPx(10),
                QMUIDisplayHelper.dpToPx(10),
                QMUIDisplayHelper.dpToPx(10),
                0);
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_book_layout_more, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding only applies the full-width, wrap-content params, so the row shows whatever the
        // layout holds.
        holder.itemView.setLayoutParams(mLayoutParams);
    }
    @Override
    public int getItemCount() {
        // There is always one row, whatever the data.
        return 1;
    }

}

/*
 * Shows session labels and draws the one at position with white text on a selection background;
 * selectPosition moves it and redraws. With isFixed the items share the screen width equally.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.app.R;

import java.util.List;

public class SelectSessionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first session is highlighted until selectPosition is called.
     */
    private int position;
    private boolean isFixed = false;

    public SelectSessionAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * This constructor turns on the equal-width layout when isFixed is true.
     */
    public SelectSessionAdapter(int layoutResId, @Nullable List<String> data, boolean isFixed) {
        super(layoutResId, data);
        this.isFixed = isFixed;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
        if (helper.getLayoutPosition() == position) {
            helper.setTextColor(R.id.text, 0xFFFFFFFF);
            helper.setBackgroundRes(R.id.text, R.drawable.icon_session_select);

        } else {
            // Resource 0 clears any background a recycled view still carries from the selected
            // state.
            helper.setBackgroundRes(R.id.text, 0);
            helper.setTextColor(R.id.text, mContext.getResources().getColor(R.color.common_text_color));
        }

        if (isFixed) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: a 1080-pixel-wide screen and 4 sessions give each item 270 pixels, and
            // integer division drops any remainder. convert only runs for existing rows, so the
            // count here is at least 1.
            layoutParams.width = QMUIDisplayHelper.getScreenWidth(mContext) /getItemCount();
            layoutParams.gravity = Gravity.CENTER;
            helper.itemView.setLayoutParams(layoutParams);
        }

    }

    public void selectPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}

/*
 * Shows calendar days as checkable text cells and draws the one at position checked with white
 * text. A tap is only reported through commonOnclickListener with its adapter position and day;
 * the caller then calls selectPosition to move the highlight and redraw.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.calendar.CalendarBean;
import com.elveza.commonlib.interfaces.CommonOnclickListener;

import java.util.List;

public class SelectCalendarAdapter extends BaseQuickAdapter<CalendarBean, BaseViewHolder> {
    private CommonOnclickListener commonOnclickListener;
    /**
     * -1 matches no row, so no day is highlighted until selectPosition is called.
     */
    private int position = -1;

    public SelectCalendarAdapter(int layoutResId, @Nullable List<CalendarBean> data) {
        super(layoutResId, data);
    }

    public void setCommonOnclickListener(CommonOnclickListener commonOnclickListener) {
        this.commonOnclickListener = commonOnclickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalendarBean item) {
        helper.setText(R.id.text, "" + item.getDay());
        if (helper.getLayoutPosition() == position) {
            helper.setTextColor(R.id.text, 0xFFFFFFFF);
            helper.setChecked(R.id.text, true);

        } else {
            helper.setChecked(R.id.text, false);
            helper.setTextColor(R.id.text, mContext.getResources().getColor(R.color.common_text_color));
        }

        helper.getView(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setCommonOnclickListener must run before any day
                // can be tapped.
                commonOnclickListener.onClick(helper.getAdapterPosition(), item);
            }
        });
    }

    public void selectPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}

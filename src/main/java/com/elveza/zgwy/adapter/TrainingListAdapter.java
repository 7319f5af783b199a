/*
 * Fills each training row from a TrainingBean.DatasBean: remaining places, type, title, date
 * range, address, teacher photo and cover image. The list library calls convert once for each
 * bound row, and all the work happens there. No state is kept between rows, and a null item leaves
 * the recycled row's views as they were.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.TrainingBean;

import java.util.List;

public class TrainingListAdapter extends BaseQuickAdapter<TrainingBean.DatasBean, BaseViewHolder> {


    public TrainingListAdapter(@LayoutRes int layoutResId, @Nullable List<TrainingBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TrainingBean.DatasBean item) {
        if (item != null) {
            String text = "剩余名额：" + item.getBalance() + "人";
            // Example: balance 12 gives "剩余名额：12人" of length 8, so the arguments are 5 and 3
            // (length minus the five-character prefix).
            StringUtils.setText((TextView) helper.getView(R.id.places_tv), text, 5, text.length() - 5);
            helper.setText(R.id.type_tv, item.getType());
            helper.setText(R.id.title_tv, item.getTitle());
            // Only this view is null-checked before use, so a layout without date_tv still binds;
            // the range is the start, a hyphen, then the end.
            TextView date_tv = helper.getView(R.id.date_tv);
            if (date_tv != null) {
                date_tv.setText(item.getStrTrainStartTime() + "-" + item.getStrTrainEndTime());
            }
            helper.setText(R.id.site_tv, item.getAddress());
            // mContext is cast to Activity for the round teacher photo, so the row must be bound
            // with an Activity context or the cast throws.
            GlideImageLoader.getInstance().displayRoundImage((Activity) mContext, item.getTeacherPhoto(), (ImageView) helper.getView(R.id.head_img));
            GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
        }
    }
}

/*
 * Binds a teacher's training courses: title, a time range from the start and end strings, the
 * location, a state icon and the cover.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.TrainingBean;

import java.util.List;

public class TeacherCourseAdapter extends BaseQuickAdapter<TrainingBean.DatasBean, BaseViewHolder> {
    public TeacherCourseAdapter(@LayoutRes int layoutResId, @Nullable List<TrainingBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingBean.DatasBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        // The start and end strings are joined with a hyphen after the time label, exactly as the
        // item supplies them.
        helper.setText(R.id.date_tv, "培训时间：" + item.getStrTrainStartTime() + "-" + item.getStrTrainEndTime());
        helper.setText(R.id.site_tv, "培训地点：" + item.getAddress());
        int state = item.getState();
        // States 1, 2 and 3 each choose their own icon.
        switch (state) {
            case 1:
                helper.setImageResource(R.id.type_iv, R.drawable.icon_teacher_course_type1);
                break;
            case 2:
                helper.setImageResource(R.id.type_iv, R.drawable.icon_teacher_course_type2);
                break;
            case 3:
                helper.setImageResource(R.id.type_iv, R.drawable.icon_teacher_course_type3);
                break;
            // Any other state leaves type_iv untouched, so a recycled row keeps the previous row's
            // icon.
            default:
                break;
        }
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}

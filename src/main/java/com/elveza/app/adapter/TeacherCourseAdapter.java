/*
 * Binds each course row of a teacher's course list: title, training time range, training location,
 * cover image, and a status icon chosen from the item's status.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.TrainingBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 课程列表适配器
 */
public class TeacherCourseAdapter extends BaseQuickAdapter<TrainingBean.DatasBean, BaseViewHolder> {

    public TeacherCourseAdapter(@LayoutRes int layoutResId, @Nullable List<TrainingBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingBean.DatasBean item) {
        helper.setText(R.id.title_tv,item.getTitle());
        // Start and end time strings are joined with a hyphen after the training-time prefix.
        helper.setText(R.id.date_tv,"培训时间："+item.getStrTrainStartTime()+"-"+item.getStrTrainEndTime());
        helper.setText(R.id.site_tv,"培训地点："+item.getAddress());
        int status = item.getStatus();
        // Status 1, 2 and 3 each pick their own type icon; any other value sets no image here,
        // leaving type_iv untouched.
        switch (status){
            case 1:
                helper.setImageResource(R.id.type_iv, R.drawable.icon_teacher_course_type1);
                break;
            case 2:
                helper.setImageResource(R.id.type_iv, R.drawable.icon_teacher_course_type2);
                break;
            case 3:
                helper.setImageResource(R.id.type_iv, R.drawable.icon_teacher_course_type3);
                break;
                default:
                    break;
        }
        GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView) helper.getView(R.id.cover_img));
    }
}

/*
 * Binds one course tile in a teacher's nested list, showing the course cover and title.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.TeacherBean;

import java.util.List;

public class TeacherImgAdapter extends BaseQuickAdapter<TeacherBean.DatasBean.CoursesBean, BaseViewHolder> {

    /**
     * The layout id comes from the caller; for example, TeacherAdapter passes
     * teacher_list_img_item.
     */
    public TeacherImgAdapter(int layoutResId, @Nullable List<TeacherBean.DatasBean.CoursesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DatasBean.CoursesBean item) {
        GlideImageLoader.getInstance().displayImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
        helper.setText(R.id.title, item.getTitle());
    }
}

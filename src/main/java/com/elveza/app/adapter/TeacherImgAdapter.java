/*
 * Binds each course thumbnail in a teacher's nested course list, setting its cover image and
 * title; item clicks are handled by whoever creates it, as the teacher list does to open the
 * course details.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.TeacherBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class TeacherImgAdapter extends BaseQuickAdapter<TeacherBean.DatasBean.CoursesBean, BaseViewHolder> {

    public TeacherImgAdapter(int layoutResId, @Nullable List<TeacherBean.DatasBean.CoursesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DatasBean.CoursesBean item) {
        GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView) helper.getView(R.id.cover_img));
        helper.setText(R.id.title,item.getTitle());
    }
}

/*
 * Binds each teacher row with a name, a label made from the teacher's type, and a photo loaded
 * through GlideImageLoader. Everything else, including clicks, comes from BaseQuickAdapter.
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

/**
 * <pre>
 *     desc   : 场馆，老师
 * </pre>
 */
public class VenueTeacherAdapter extends BaseQuickAdapter<TeacherBean.DatasBean, BaseViewHolder> {
    public VenueTeacherAdapter(int layoutResId, @Nullable List<TeacherBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean.DatasBean item) {
        helper.setText(R.id.name_tv, item.getName());
        // The label is the type value followed by the fixed suffix "老师".
        helper.setText(R.id.label_tv, item.getType()+"老师");
        GlideImageLoader.getInstance().displayImage(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.cover_img));
    }
}

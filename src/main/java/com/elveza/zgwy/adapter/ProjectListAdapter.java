/*
 * Binds project entries into rows showing the level, a combined name and category line, and a
 * front cover image loaded through the shared Glide loader.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.ProjectListBean;

import java.util.List;

/**
 * 项目
 */

public class ProjectListAdapter extends BaseQuickAdapter<ProjectListBean.ListBean, BaseViewHolder> {

    public ProjectListAdapter(@LayoutRes int layoutResId, @Nullable List<ProjectListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListBean.ListBean item) {
        helper.setText(R.id.level_tv, item.getLevel());
        // The project name and the category name are joined by a "●" separator, for example
        // "name●category".
        helper.setText(R.id.verticalTextView, item.getProjectName() + "●" + item.getCategoryName());
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
    }

}

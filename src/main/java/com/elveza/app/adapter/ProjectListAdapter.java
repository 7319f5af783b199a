/*
 * Binds project entries into rows showing a level text, a caption for a vertical text view and a
 * cover image loaded through Glide.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.ProjectListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class ProjectListAdapter extends BaseQuickAdapter<ProjectListBean.ListBean, BaseViewHolder> {

    public ProjectListAdapter(@LayoutRes int layoutResId, @Nullable List<ProjectListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListBean.ListBean item) {
        helper.setText(R.id.level_tv, item.getLevel());

        // Project name and category are joined with a dot, so "Opera" and "Drama" give
        // "Opera●Drama".
        helper.setText(R.id.verticalTextView, item.getProjectName() + "●" + item.getCategoryName());
        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));
    }
}

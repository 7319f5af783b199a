/*
 * Binds an inheritor row: the name, introduction, level and head image come straight from the
 * bean, and a type line is built from the category name and the names of the inheritor's projects.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.InheritorListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class InheritorListAdapter extends BaseQuickAdapter<InheritorListBean.ListBean,BaseViewHolder> {

    public InheritorListAdapter(@LayoutRes int layoutResId, @Nullable List<InheritorListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InheritorListBean.ListBean item) {

        helper.setText(R.id.name_tv,item.getInheritorName());
        // Each project name is appended with a trailing comma, which the substring below drops.
        // For projects A and B the buffer holds 'A,B,' and the row shows 'Category | A,B'.
        StringBuffer project = new StringBuffer();
        for(int i =0;i< item.getProject().size();i++){
            project.append(item.getProject().get(i).getName()+",");
        }
        String project_name = project.toString();
        if(!TextUtils.isEmpty(project_name)) {
            String real_name = project_name.substring(0, project.length() - 1);
            helper.setText(R.id.type_tv, item.getCategoryName() + " | " + real_name);
        }else{
            helper.setText(R.id.type_tv, item.getCategoryName());
        }
        helper.setText(R.id.introduce_tv,item.getIntroduction());
        helper.setText(R.id.level_tv, item.getLevel());

        GlideImageLoader.getInstance().displayImage(mContext, item.getFrontCover(), (ImageView) helper.getView(R.id.head_img));
    }
}

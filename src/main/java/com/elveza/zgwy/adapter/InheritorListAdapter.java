/*
 * Binds an inheritor list row with a name, introduction, level, cover image, and a type line that
 * joins the category name with the names of the inheritor's projects.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.InheritorListBean;

import java.util.List;

public class InheritorListAdapter  extends BaseQuickAdapter<InheritorListBean.ListBean, BaseViewHolder> {

    public InheritorListAdapter(@LayoutRes int layoutResId, @Nullable List<InheritorListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InheritorListBean.ListBean item) {
        helper.setText(R.id.name_tv,item.getInheritorName());
        StringBuffer stringBuffer = new StringBuffer();
        // Each project name is followed by a comma, giving "A,B," for projects A and B.
        for (int i=0 ;  i<item.getProject().size() ; i++){
            stringBuffer.append(item.getProject().get(i).getName()+",");
        }
        String substring ;
        String content = stringBuffer.toString();
        // With projects, the trailing comma is cut, so "A,B," becomes "A,B" and the line reads
        // "category | A,B". With no projects, only the category is shown.
        if (!TextUtils.isEmpty(content)){
            substring = content.substring(0, stringBuffer.length() - 1);
            helper.setText(R.id.type_tv,item.getCategoryName()+" | "+substring);
        }else {
            helper.setText(R.id.type_tv,item.getCategoryName());
        }

        helper.setText(R.id.introduce_tv,item.getIntroduction());
        helper.setText(R.id.level_tv,item.getLevel());
        GlideImageLoader.getInstance().displayImage(mContext,item.getFrontCover(), (ImageView) helper.getView(R.id.head_img));

    }
}

/*
 * Binds each VR item row: title, front cover, and like and collect checkboxes. Each checkbox's
 * checked state comes from the item's flags, and its text is the matching count. Both checkboxes
 * are registered child clicks, so liking and collecting are handled by the screen's child-click
 * listener.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.VRListBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 点赞收藏
 */
public class VRAdapter extends BaseQuickAdapter<VRListBean.bean, BaseViewHolder> {

    public VRAdapter(@LayoutRes int layoutResId, @Nullable List<VRListBean.bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VRListBean.bean item) {
        helper.addOnClickListener(R.id.collect_tv);
        helper.addOnClickListener(R.id.like_tv);

        helper.setText(R.id.title_tv,item.getTitle());
        GlideImageLoader.getInstance().displayImage(mContext,item.getFrontCover(),(ImageView) helper.getView(R.id.cover_img));
        CheckBox collectCbx = helper.getView(R.id.collect_tv);
        CheckBox likeCbx = helper.getView(R.id.like_tv);

        // Any nonzero flag counts as liked; the same rule holds for the collect flag below.
        if(item.getIsLike() == 0){
            likeCbx.setChecked(false);
        }else{
            likeCbx.setChecked(true);
        }

        if(item.getIsCollect() == 0){
            collectCbx.setChecked(false);
        }else{
            collectCbx.setChecked(true);
        }

        // Each count is concatenated onto an empty string to turn the number into the checkbox
        // text.
        collectCbx.setText(""+item.getCollectCount());
        likeCbx.setText(""+item.getLikeCount());
    }
}

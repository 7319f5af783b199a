/*
 * Binds each information row under a venue's details. The title is always set; then, by the type
 * given at construction, either a text summary or a cover image is shown.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.InfomationBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 场地详情列表适配器
 */
public class VenueDetailsListAdapter extends BaseQuickAdapter<InfomationBean.infomation, BaseViewHolder> {

    // type 为 1 时显示摘要文字，否则显示封面图
    private int type;

    public VenueDetailsListAdapter(@LayoutRes int layoutResId, @Nullable List<InfomationBean.infomation> data,int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfomationBean.infomation item) {
        helper.setText(R.id.title_tv,item.title);
        if(type == 1){
            // TextUtils.isEmpty is true for null or empty strings, so a missing digest falls back
            // to the introduction.
            helper.setText(R.id.content_tv, TextUtils.isEmpty(item.digest)?item.introduction:item.digest);
        }else {
            // Likewise, a missing cover falls back to frontCover.
            GlideImageLoader.getInstance().displayImage(mContext,TextUtils.isEmpty(item.cover)?item.frontCover:item.cover,(ImageView) helper.getView(R.id.cover_img));
        }
    }
}

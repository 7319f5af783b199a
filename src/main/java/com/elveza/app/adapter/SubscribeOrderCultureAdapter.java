/*
 * Binds one culture-delivery subscription per row: title, time, address and cover image. It then
 * maps the item's audit state to a status label and an optional action button. The status button
 * is registered as a child click, so the hosting screen decides what it does from the item at that
 * position.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.CultureBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * @包名: com.elveza.app.adapter
 * @描述: 文化配送订阅适配器
 */
public class SubscribeOrderCultureAdapter extends BaseQuickAdapter<CultureBean.culture, BaseViewHolder> {

    public SubscribeOrderCultureAdapter(@LayoutRes int layoutResId, @Nullable List<CultureBean.culture> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CultureBean.culture item) {
        helper.setText(R.id.title_tv,item.title);
        helper.setText(R.id.time_tv,item.time);
        helper.setText(R.id.location_tv,item.address);
        GlideImageLoader.getInstance().displayImage(mContext,item.cover,(ImageView) helper.getView(R.id.cover_img));

        // States 0, 1 and 2 all read as under review, with the button hidden. State 100 shows
        // approved with an unsubscribe button, and 101 shows rejected with a rebook button.
        if(item.auditState == 0 || item.auditState == 1 || item.auditState == 2 ){
            helper.setVisible(R.id.status_btn,false);
            helper.setText(R.id.status_tv,"审核中");
        }else if(item.auditState == 100){
            helper.setVisible(R.id.status_btn,true);
            helper.setText(R.id.status_btn,"退订");
            helper.setText(R.id.status_tv,"审核通过");
        }else if(item.auditState == 101){
            helper.setVisible(R.id.status_btn,true);
            helper.setText(R.id.status_tv,"驳回");
            helper.setText(R.id.status_btn,"重新预约");
        }
        helper.addOnClickListener(R.id.status_btn);
    }
}

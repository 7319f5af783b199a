/*
 * Binds an integral record row with its details text, creation time and a signed point amount.
 */
package com.elveza.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.IntegralBean;

import java.util.List;

public class IntegralRecordAdapter extends BaseQuickAdapter<IntegralBean.ListBean,BaseViewHolder> {

    public IntegralRecordAdapter(int layoutResId, @Nullable List<IntegralBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.ListBean item) {

        helper.setText(R.id.title_tv,item.getDetails());
        helper.setText(R.id.time_tv,item.getCreateTime());

        // Type 1 marks points gained and gets a '+' prefix; every other type is shown with '-', so
        // an amount of 20 reads +20 or -20.
        if(item.getType() ==1){
            helper.setText(R.id.integral_tv,"+"+item.getIntegral());
            helper.setTextColor(R.id.integral_tv,mContext.getResources().getColor(R.color.theme_color));
        }else{
            helper.setText(R.id.integral_tv,"-"+item.getIntegral());
            helper.setTextColor(R.id.integral_tv,mContext.getResources().getColor(R.color.theme_color));
        }
    }
}

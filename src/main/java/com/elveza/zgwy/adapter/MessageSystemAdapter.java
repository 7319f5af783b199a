/*
 * Binds system message rows by copying each item's title, content, sender and creation time into
 * four text views, with no click handling and no state kept between binds.
 */
package com.elveza.zgwy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.MessageListBean;

import java.util.List;

public class MessageSystemAdapter extends BaseQuickAdapter<MessageListBean.ListBean, BaseViewHolder> {

    public MessageSystemAdapter(@LayoutRes int layoutResId, @Nullable List<MessageListBean.ListBean> data ) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.ListBean item) {
        helper.setText(R.id.title_tv,item.getTitle());
        helper.setText(R.id.describe_tv,item.getContent());
        helper.setText(R.id.source_tv,item.getFromWhere());
        helper.setText(R.id.time_tv,item.getCreateTime());
    }
}

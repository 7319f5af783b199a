/*
 * Binds a system message row: title, source and creation time go in as plain text, and the message
 * content is rendered as HTML.
 */
package com.elveza.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.MessageListBean;

import java.util.List;

public class MessageSystemAdapter extends BaseQuickAdapter<MessageListBean.ListBean,BaseViewHolder> {

    public MessageSystemAdapter(@LayoutRes int layoutResId, @Nullable List<MessageListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.ListBean item) {

        helper.setText(R.id.title_tv,item.getTitle());
        // A null content becomes an empty string before Html.fromHtml, so the row shows a blank
        // description.
        helper.setText(R.id.describe_tv, Html.fromHtml(item.getContent()==null?"":item.getContent()));

        helper.setText(R.id.source_tv,item.getFromWhere());

        helper.setText(R.id.time_tv,item.getCreateTime());
    }


}

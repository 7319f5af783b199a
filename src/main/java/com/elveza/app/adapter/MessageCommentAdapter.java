/*
 * Binds a comment notification row with the replier's name, time, text and round avatar, and adds
 * a quoted reply block when the constructor's type is 1.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.MessageCommentBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class MessageCommentAdapter extends BaseQuickAdapter<MessageCommentBean,BaseViewHolder> {

    //评论信息
    private int type =0;

    public MessageCommentAdapter(@LayoutRes int layoutResId, @Nullable List<MessageCommentBean> data ,int type) {
        super(layoutResId, data);
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCommentBean item) {

        helper.setText(R.id.name_tv,item.getReplyNickName());
        helper.setText(R.id.time_tv,item.getReplyTime());
        helper.setText(R.id.content,item.getReplyContent());


        // The cast requires the adapter's context to be an Activity.
        GlideImageLoader.getInstance().displayRoundImage((Activity) mContext,item.getReplyIcon(), (ImageView) helper.getView(R.id.head_img));
       // Type 0 and any type other than 1 skip the reply block, so replay_layout keeps the
       // visibility it was inflated with.
       if(type !=0){
           if(type ==1){
               helper.setVisible(R.id.replay_layout,true);
               // 回复我的： is five characters, so the range 0 to 5 passed to StringUtils.setText
               // covers only that prefix and not the quoted content.
               String content = "回复我的："+item.getMyContent();
               StringUtils.setText((TextView) helper.getView(R.id.reply_content_tv),content,0,5);
           }

       }
    }
}

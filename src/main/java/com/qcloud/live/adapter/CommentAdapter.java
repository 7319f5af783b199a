/*
 * Binds each comment to a row showing its author, avatar, text, time and like count, plus a
 * reply-count label only when the comment has children. Taps on the like, reply-count and reply
 * views are routed to the owning screen's item-child click listener.
 */
package com.qcloud.live.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.bean.CommentBean;
import com.elveza.commonlib.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean.listBean,BaseViewHolder>{
    private List<com.elveza.commonlib.bean.CommentBean.comment> replyList;

    public CommentAdapter(int layoutResId, @Nullable List<CommentBean.listBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CommentBean.listBean bean) {
        // With zero or fewer children the label is hidden instead of showing a zero count.
        if (bean.childrenCount>0){
            helper.setText(R.id.check_comment_count,bean.childrenCount+"条回复");
            helper.setVisible(R.id.check_comment_count,true);
        }else {
            helper.setVisible(R.id.check_comment_count,false);
        }

        helper.setText(R.id.content,bean.content);
        helper.setText(R.id.like,bean.likeCount+"");
        helper.setText(R.id.time,bean.creationTime);
        helper.setText(R.id.name,bean.nickName);

        // Registering these ids is what makes the base adapter forward their clicks to
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.like);
        helper.addOnClickListener(R.id.check_comment_count);
        helper.addOnClickListener(R.id.reply_count);

        // mContext is cast to Activity, so the adapter must be attached inside an Activity.
        GlideImageLoader.getInstance().displayHeadImage((Activity) mContext,bean.headPic,(ImageView) helper.getView(R.id.head_img));

    }
}

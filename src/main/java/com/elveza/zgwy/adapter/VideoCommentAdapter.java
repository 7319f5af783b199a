/*
 * Binds video comment rows: reply count, content, like count, time, nickname and avatar. It also
 * registers the like, reply-count and check-comment views for child click callbacks. Rows hold no
 * local state, so each bind reflects only the item.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.VideoCommentBean;

import java.util.List;

public class VideoCommentAdapter extends BaseQuickAdapter<VideoCommentBean.listBean, BaseViewHolder> {

    private List<CommentBean.comment> replyList;

    public VideoCommentAdapter(int layoutResId, @Nullable List<VideoCommentBean.listBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VideoCommentBean.listBean item) {
        // The reply label appears only for a positive childrenCount: 3 shows "3条回复", while 0 or a
        // negative value hides it.
        if (item.childrenCount > 0) {
            helper.setVisible(R.id.check_comment_count, true);
            helper.setText(R.id.check_comment_count, item.childrenCount + "条回复");
        } else {
            helper.setVisible(R.id.check_comment_count, false);
        }
        helper.setText(R.id.content, item.content);
        helper.setText(R.id.like, item.likeCount + "");
        helper.setText(R.id.time, item.creationTime);
        helper.setText(R.id.name, item.nickName);
        helper.addOnClickListener(R.id.like);
        helper.addOnClickListener(R.id.check_comment_count);
        helper.addOnClickListener(R.id.reply_count);

        // Needs mContext to be an Activity, since it is cast here for the head image.
        GlideImageLoader.getInstance().displayHeadImage((Activity) mContext, item.headPic, (ImageView) helper.getView(R.id.head_img));
    }

}

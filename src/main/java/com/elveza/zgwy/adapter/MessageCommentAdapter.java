/*
 * Binds comment messages: each row shows the replier's name, time, text and round avatar. With
 * type 1 it also shows the reply layout, which holds the user's own content under a styled prefix.
 * Other types add nothing beyond the common fields.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.MessageCommentBean;

import java.util.List;

public class MessageCommentAdapter extends BaseQuickAdapter<MessageCommentBean, BaseViewHolder> {

    /**
     * Fixed per adapter, so all rows take the same switch branch.
     */
    private int type = 0;

    public MessageCommentAdapter(@LayoutRes int layoutResId, @Nullable List<MessageCommentBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCommentBean item) {
        helper.setText(R.id.name_tv, item.getReplyNickName());
        helper.setText(R.id.time_tv, item.getReplyTime());
        helper.setText(R.id.content, item.getReplyContent());
        // The context is cast to Activity, so the adapter must be created from one.
        GlideImageLoader.getInstance().displayRoundImage((Activity) mContext,item.getReplyIcon(), (ImageView) helper.getView(R.id.head_img));
        switch (type) {
            case 1:
                helper.setVisible(R.id.replay_layout, true);
                String myContent = "回复我的：" + item.getMyContent();
                // The numbers 0 and 5 bound the five-character prefix.
                StringUtils.setText((TextView) helper.getView(R.id.reply_content_tv), myContent, 0, 5);
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }
}

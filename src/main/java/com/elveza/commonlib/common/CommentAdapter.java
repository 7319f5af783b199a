/*
 * Binds CommentBean.comment rows for BaseQuickAdapter: name, HTML content, time, avatar, like and
 * reply counts, and either a star rating or the like area, depending on isBook. convert draws each
 * row straight from the item's fields, so the like CheckBox always shows item.isLike and
 * item.likeNo. setSelectLike changes those fields and redraws the row, and a plain
 * notifyItemChanged resets a box that was tapped. The reply, like and comment-count views are
 * registered as child-click targets, so the hosting screen's OnItemChildClickListener receives
 * those taps.
 */
package com.elveza.commonlib.common;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.qqface.QDQQFaceView;
import com.elveza.commonlib.R;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseQuickAdapter<CommentBean.comment, BaseViewHolder> {
    public CommentAdapter(int layoutResId, @Nullable List<CommentBean.comment> mDatas) {
        super(layoutResId, mDatas);
        this.mDatas = mDatas;
    }
    /**
     * The list given here is the one the base adapter displays; isReply and isBook are set only
     * here, so the row style stays fixed for the adapter's lifetime.
     */
    public CommentAdapter(int layoutResId, @Nullable List<CommentBean.comment> mDatas,boolean isReply,boolean isBook) {
        super(layoutResId, mDatas);
        this.isReply = isReply;
        this.isBook = isBook;
    }

    /**
     * These defaults apply to the two-argument constructor: rows show the reply count and the like
     * area.
     */
    private boolean isReply=true;
    private boolean isBook=false;
    @Override
    protected void convert(BaseViewHolder helper, CommentBean.comment item) {
        int position = helper.getLayoutPosition();
        helper.addOnClickListener(R.id.reply_count)//添加回复按钮监听事件
                .addOnClickListener(R.id.like)//添加点赞按钮监听事件
                .addOnClickListener(R.id.check_comment_count);//添加查看评论监听事件

        // In book mode, only the rating bar and the like area change; the reply count's visibility
        // is left as it was.
        if (isBook){
            helper.setVisible(R.id.ratingbar,true);
            helper.setVisible(R.id.like_layout,false);
            ((CustomRatingBar)helper.getView(R.id.ratingbar)).setStar(item.stars);
        }else {
            if (isReply) {
                helper.setVisible(R.id.reply_count,true);
            }else {
                helper.setVisible(R.id.reply_count,false);
            }
        }
        helper.setText(R.id.name,item.replyNickName);
        QDQQFaceView content=helper.getView(R.id.content);
        // The content is parsed as HTML, so markup in a comment is rendered rather than shown as
        // text.
        content.setText(Html.fromHtml(item.content));
        helper.setText(R.id.like,""+item.likeNo);
        helper.setText(R.id.reply_count,""+item.replyNo);
        helper.setText(R.id.time,item.createTime);
        GlideImageLoader.getInstance().displayHeadImage((Activity) mContext,item.replyIcon,(ImageView) helper.getView(R.id.head_img));
        CheckBox like=helper.getView(R.id.like);
        // Any non-zero isLike counts as liked.
        if (item.isLike == 0){
            like.setChecked(false);
        }else {
            like.setChecked(true);
        }
        like.setText(item.likeNo+"");

    }

    /**
     * After a like request succeeded: flips the like of the row at this adapter position (header
     * rows count) and redraws it.
     */
    public void setSelectLike(int position) {
        CommentBean.comment item = getData().get(position - getHeaderLayoutCount());
        // Example: isLike 0 with likeNo 4 becomes 1 and 5; un-liking at likeNo 0 leaves the count
        // at 0 instead of going to -1.
        if (item.isLike == 0) {
            item.isLike = 1;
            item.likeNo++;
        } else {
            item.isLike = 0;
            if (item.likeNo > 0) {
                item.likeNo--;
            }
        }
        notifyItemChanged(position);
    }

    public void updateData(List<CommentBean.comment> mDatas) {
        this.mDatas = mDatas;
        // Both the private field and the base adapter's mData point to the new list, so later
        // getData calls and redraws use it.
        mData = mDatas;
        notifyDataSetChanged();
    }



    SparseBooleanArray likeArray = new SparseBooleanArray();
    private boolean isLikeMode = false;

    /**
     * A nested adapter for map rows: each row shows the "name" entry followed by a colon, then the
     * "content" entry.
     */
    public class Adapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
        public Adapter(int layoutResId, @Nullable List<Map<String, String>> mDatas) {
            super(layoutResId, mDatas);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> item) {
            helper.setText(R.id.name_tv, item.get("name") + ":");
            helper.setText(R.id.content_tv, item.get("content"));
        }

    }


    private List<CommentBean.comment> mDatas = new ArrayList<>();

    @Deprecated
    public void refresh() {
        isLikeMode = false;
    }

    private int checkedIndex = -1;

}

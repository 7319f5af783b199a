/*
 * View callbacks a comment presenter uses to deliver a comment list, one posted comment, and like,
 * collect and attention results.
 */
package com.elveza.zgwy.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elveza.commonlib.bean.CommentBean;
import com.elveza.zgwy.ui.present.BaseCommentPresent;

public interface CommentV extends IView<BaseCommentPresent> {
    void loadCommentData(CommentBean commentBean);

    void postCommentResult(CommentBean.comment commentBean);

    void postLikeResult();

    void postCollectResult();

    void postAttentionResult();

}

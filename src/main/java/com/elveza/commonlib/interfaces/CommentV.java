/*
 * Callbacks through which the BaseCommentPresent presenter returns loaded comments, a load error,
 * and the results of like, comment, collect and attention posts.
 */
package com.elveza.commonlib.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.BaseCommentPresent;

public interface CommentV extends IView<BaseCommentPresent> {
    void loadCommentData(CommentBean result);
    void loadCommentThrowable(Throwable throwable);
    void postLikeResult();
    void postCommentResult(CommentBean.comment commentBean);
    void postCollectResult();
    void postAttentionResult();
}

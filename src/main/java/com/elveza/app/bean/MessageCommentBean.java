package com.elveza.app.bean;

/**
 * 评论回复消息: one reply to the user (getLeaveMessageList / getMyCommentInput), with the user's own
 * text it answers.
 */
public class MessageCommentBean {

    private String replyNickName;
    private String replyIcon;
    private String replyTime;
    private String replyContent;
    private String myContent;

    public String getReplyNickName() {
        return replyNickName;
    }

    public String getReplyIcon() {
        return replyIcon;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getMyContent() {
        return myContent;
    }
}

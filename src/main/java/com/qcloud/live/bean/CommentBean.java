package com.qcloud.live.bean;

/**
 * A comment as the live CommentAdapter shows it: its author, text, time, likes and number of replies.
 */
public class CommentBean {

    public static class listBean {
        public String nickName;
        public String headPic;
        public String content;
        public String creationTime;
        public int likeCount;
        public int childrenCount;
    }
}

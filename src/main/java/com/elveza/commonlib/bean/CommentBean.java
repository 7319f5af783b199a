/*
 * Holds a page of comments: the total count and a list of entries, each carrying ids, like and
 * reply counts, the author's name and icon, time, text and star rating.
 */
package com.elveza.commonlib.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean {
    public int total;
    public List<comment> datas;

    public static class comment implements Serializable {
        public String commentId;
        public int likeNo;
        public int replyNo;
        public String replyNickName;
        public int isLike;
        public String replyIcon;
        public String replyUserId;
        public String createTime;
        public String content;
        public float stars;
    }
}

/*
 * Holds the detail of one feedback entry: its type, creation time, content, reply text and
 * attached image list, as in the sample record. Getters replace a null String with an empty string
 * and a null image list with a new empty list.
 */
package com.elveza.app.bean.feedback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailsBean implements Serializable {

    /**
     * feedbackType : -1
     * createTime : 2018-05-20 13:20:17
     * id : f65de6faf50411e898af00163e023bb2
     * feedbackContent : 测试反馈界面
     * Token :
     * replyContent :
     */
    private int    feedbackType = -1;
    private String id;
    private String createTime;
    private List<String> imagesList;
    private String feedbackContent;
    private String replyContent;
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns -1 until a type is set, because the field starts at -1 rather than the int default
     * of 0.
     */
    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * With no list stored, each call returns a new empty list, so adding to it does not change
     * this bean.
     */
    public List<String> getImagesList() {
        return imagesList == null ? new ArrayList<String>() : imagesList;
    }

    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
    }

    public String getFeedbackContent() {
        return feedbackContent == null ? "" : feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getReplyContent() {
        return replyContent == null ? "" : replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}

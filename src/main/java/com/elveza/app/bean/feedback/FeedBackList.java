/*
 * Holds one row of a feedback list: id, integer state, integer feedback type, content and creation
 * time, as in the sample record. String getters return an empty string for null, and the int
 * fields read 0 when unset.
 */
package com.elveza.app.bean.feedback;

import java.io.Serializable;

public class FeedBackList implements Serializable {

    /**
     * id : 989257cd736c11e8a55400163e023bb2
     * state : 4
     * feedbackType : 0
     * feedbackContent : 夏至未至微尘扬起
     * createTime : 2018-05-17 15:51:35
     */
    private String id;
    /**
     * Plain int with no range check; the setter stores any value, and an unset state reads 0.
     */
    private int state;
    private int feedbackType;
    private String feedbackContent;
    private String createTime;


    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackContent() {
        return feedbackContent == null ? "" : feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

/*
 * Carries one page of evaluations, each with its text, time, the reviewer's icon and name, a float
 * star rating and a list of attached image or video addresses.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 评价列表 (/api/publics/v1/pcOrApp-commentOfOrderList, datas).
 */
public class EvaluateBean {

    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String content;
        private String createTime;
        private String replyIcon;
        private String replyNickName;
        private float stars;
        /**
         * One list holds both images and videos, and nothing here marks which is which, so a
         * caller has to tell them apart itself.
         */
        private List<String> imageOrVideoUrls;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReplyIcon() {
            return replyIcon;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public float getStars() {
            return stars;
        }

        public List<String> getImageOrVideoUrls() {
            return imageOrVideoUrls;
        }
    }
}

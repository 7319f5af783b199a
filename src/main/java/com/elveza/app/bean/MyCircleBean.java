/*
 * Holds a user's parsed circle posts. datas is a list of DatasBean, each wrapping a circleList of
 * posts. A post carries its text, address and media URLs; a forwarded post also has a
 * ForwardContentBean with the forwarded text and the publisher's nickname. The server fields are
 * read-only; only itemType has a setter.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 我的动态 (/api/circles/v1/pc-get-myCircleList): a user's circle posts grouped by day.
 */
public class MyCircleBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<CircleListBean> circleList;

        public List<CircleListBean> getCircleList() {
            return circleList;
        }

        public static class CircleListBean {

            private String circleId;
            private String createTime;
            private String content;
            private String address;
            /**
             * 2 is a forward of another post (forwardContent).
             */
            private int circleType;
            /**
             * 0 text only, 1 images, 2 a video (imageOrVideoUrls).
             */
            private int contentType;
            /**
             * Holds image URLs or the video URL, depending on contentType, and stays null when the
             * response omits it.
             */
            private List<String> imageOrVideoUrls;
            /**
             * Null unless the response sends it, so check circleType before reading forwarded
             * text.
             */
            private ForwardContentBean forwardContent;
            /**
             * How the row shows its date (local: 0 first day, 1 first post of a later day, 2 others).
             */
            private transient int itemType;

            public String getCircleId() {
                return circleId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public String getAddress() {
                return address;
            }

            public int getCircleType() {
                return circleType;
            }

            public int getContentType() {
                return contentType;
            }

            public List<String> getImageOrVideoUrls() {
                return imageOrVideoUrls;
            }

            public ForwardContentBean getForwardContent() {
                return forwardContent;
            }

            /**
             * A plain getter: CircleListBean does not implement MultiItemEntity, unlike the list
             * entries elsewhere in this package.
             */
            public int getItemType() {
                return itemType;
            }

            /**
             * Set after parsing. Until then the value is 0, which gives every row the first-day
             * style.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public static class ForwardContentBean {

                private String content;
                private String publisherNickName;

                public String getContent() {
                    return content;
                }

                public String getPublisherNickName() {
                    return publisherNickName;
                }
            }
        }
    }
}

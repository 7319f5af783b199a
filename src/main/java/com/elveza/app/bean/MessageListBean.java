/*
 * Holds one page of system messages. Each entry in list has a title, content, source, creation
 * time and related object id, all as read-only strings.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 系统消息列表 (/api/sysmessage/v1/app-getResourceList, list).
 */
public class MessageListBean {

    /**
     * Null when the response has no list, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String content;
        private String fromWhere;
        private String createTime;
        /**
         * The object the message is about (the live room for type 4).
         */
        private String objectdId;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getFromWhere() {
            return fromWhere;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * The getter keeps the objectdId spelling of the field; keep the two in step if either is
         * renamed.
         */
        public String getObjectdId() {
            return objectdId;
        }
    }
}

/*
 * Summarizes messages by category. list holds one message entry per type, with its unread count
 * and a SimpleData preview holding the newest title and creation time.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 消息分类 (/api/sysmessage/v1/app-getCategoryCount, list): per message type the unread count and
 * the newest message.
 */
public class MessageTypeListBean {

    /**
     * Public with no getter, so callers read and replace it directly.
     */
    public List<message> list;

    public static class message {

        /**
         * 1 系统消息, 2 通知公告, 3 社团消息, 4 直播提醒.
         */
        private int messageType;
        private int unreadCount;
        private SimpleData simpleData;

        public int getMessageType() {
            return messageType;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        /**
         * The only setter in the file, so the unread count on an already parsed entry can be
         * changed in place.
         */
        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public SimpleData getSimpleData() {
            return simpleData;
        }
    }

    public static class SimpleData {

        private String title;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

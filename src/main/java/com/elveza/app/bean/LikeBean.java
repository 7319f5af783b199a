/*
 * Wraps the list of users who liked a work; each ListBean carries an id, head picture and display
 * name as read-only strings. list stays null if the response omits it.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 点赞的人 (/api/artswap/v1/pcOrApp-getHeadPicOfLiker): who liked a work.
 */
public class LikeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String headPic;
        private String userName;

        public String getId() {
            return id;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getUserName() {
            return userName;
        }
    }
}

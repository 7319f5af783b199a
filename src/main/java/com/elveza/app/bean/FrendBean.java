/*
 * Holds recommended friends as a list of rows, each with name, icon, sex, two counts and an
 * isAttent flag.
 */
package com.elveza.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐好友 (/api/accounts/v1/pcOrApp-friendRecommended).
 */
public class FrendBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        // This read is null-safe: if datas was never set, it returns a new empty list of size 0,
        // so loops need no null check. Each such call makes a fresh list, though, so adding to it
        // changes nothing stored here.
        return datas == null ? new ArrayList<DatasBean>() : datas;
    }

    public static class DatasBean {
        private String id;
        private String nickName;
        private String icon;
        private int sex;
        private int circleNo;
        private int worksNo;
        private int isAttent;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public int getSex() {
            return sex;
        }

        public int getCircleNo() {
            return circleNo;
        }

        public int getWorksNo() {
            return worksNo;
        }

        public int getIsAttent() {
            return isAttent;
        }

        public void setIsAttent(int isAttent) {
            // This is the only setter in the row, so isAttent is the only field a caller can
            // change after the object is built.
            this.isAttent = isAttent;
        }
    }
}

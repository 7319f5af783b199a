/*
 * One response type serves both follow and fan lists. Each entry carries both user fields and
 * venue fields. Only isAttent can be changed after loading, so a follow toggle updates its row in
 * place.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 我的关注 / 我的粉丝 (datas): users (nickName, sex, worksNo, circleNo) or venues (name, address, logo).
 */
public class AttentionBean {

    /**
     * A public field, read directly; it stays null when the response has none.
     */
    public List<attention> datas;

    public static class attention {

        /**
         * Each entry carries three ids: its own id, objectId and attenterId.
         */
        private String id;
        private String objectId;
        private String attenterId;
        private String nickName;
        private String name;
        private String icon;
        private String logo;
        private String address;
        private int sex;
        private int worksNo;
        private int circleNo;
        private int isAttent;

        public String getId() {
            return id;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getAttenterId() {
            return attenterId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getLogo() {
            return logo;
        }

        public String getAddress() {
            return address;
        }

        public int getSex() {
            return sex;
        }

        public int getWorksNo() {
            return worksNo;
        }

        public int getCircleNo() {
            return circleNo;
        }

        public int getIsAttent() {
            return isAttent;
        }

        /**
         * The only setter, used to flip the follow state after a tap without reloading the list.
         */
        public void setIsAttent(int isAttent) {
            this.isAttent = isAttent;
        }
    }
}

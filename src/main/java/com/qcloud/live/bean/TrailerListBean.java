package com.qcloud.live.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预告列表（/api/live/v1/pcOrApp-getLiveTrailerList）; its rows also make the followed-rooms list, where
 * vodType tells live, trailer and replay apart. One ListBean is also a trailer's details.
 */
public class TrailerListBean {
    private List<ListBean> list;

    /**
     * Never null: an absent list reads as empty.
     */
    public List<ListBean> getList() {
        return list == null ? new ArrayList<ListBean>() : list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String frontCover;
        private String liveTime;//开播时间
        private String venueName;
        private String venueLogo;
        private int likeCount;
        private int isLike;
        private int isNotice;//1 已提醒
        private int vodType;//1 直播中，2 预告，3 回放

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getVenueLogo() {
            return venueLogo;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsNotice() {
            return isNotice;
        }

        public void setIsNotice(int isNotice) {
            this.isNotice = isNotice;
        }

        public int getVodType() {
            return vodType;
        }
    }
}

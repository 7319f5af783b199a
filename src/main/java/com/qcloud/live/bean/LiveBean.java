/*
 * Holds one page of live rooms as read from a response; each ListBean carries a room's stream
 * address, venue and counters. The class exposes getters only, so the values cannot be changed in
 * place.
 */
package com.qcloud.live.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间列表（/api/live/v1/pcOrApp-getLiveList）; one ListBean is also the room details
 * (pcOrApp-getLive).
 */
public class LiveBean {
    private List<ListBean> list;

    /**
     * Never null: an absent list reads as empty.
     */
    public List<ListBean> getList() {
        // When the list is absent, each call returns a new empty list, so rows added to the result
        // are not kept in the bean.
        return list == null ? new ArrayList<ListBean>() : list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String frontCover;
        private String flvPlayUrl;//直播流地址，原样使用
        private String venueId;
        private String venueName;
        private String venueLogo;
        private String countyName;
        /**
         * realTimeViewCount and viewCount are separate values from the server; this class does not
         * derive one from the other.
         */
        private int realTimeViewCount;
        private int viewCount;
        private int likeCount;
        private int isLike;
        private int isAttention;//1 已关注

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getFlvPlayUrl() {
            return flvPlayUrl;
        }

        public String getVenueId() {
            return venueId;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getVenueLogo() {
            return venueLogo;
        }

        public String getCountyName() {
            return countyName;
        }

        public int getRealTimeViewCount() {
            return realTimeViewCount;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getIsAttention() {
            return isAttention;
        }
    }
}

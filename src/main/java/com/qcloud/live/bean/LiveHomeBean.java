/*
 * Holds the four sections of the live home page, each as its own list with its own row type. Every
 * list getter swaps an absent list for a new empty one, and of the row types only VodDataBean can
 * be changed after it is read.
 */
package com.qcloud.live.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播首页（/api/live/v1/app-getDataOnMainPage1）: my followed rooms, live rooms, trailers and on-demand
 * videos. The list getters never return null, because the page adds them with addAll.
 */
public class LiveHomeBean {
    /**
     * Followed rooms and live rooms share LiveDataBean, so both sections carry the same fields.
     */
    private List<LiveDataBean> myAttentionData;
    private List<LiveDataBean> liveData;
    private List<TrailerDataBean> trailerData;
    private List<VodDataBean> vodData;

    public List<LiveDataBean> getMyAttentionData() {
        // The empty list is created anew on each call and never stored, so adding to it does not
        // fill the bean; e.g. two calls on an absent field return two different empty lists.
        return myAttentionData == null ? new ArrayList<LiveDataBean>() : myAttentionData;
    }

    public List<LiveDataBean> getLiveData() {
        return liveData == null ? new ArrayList<LiveDataBean>() : liveData;
    }

    public List<TrailerDataBean> getTrailerData() {
        return trailerData == null ? new ArrayList<TrailerDataBean>() : trailerData;
    }

    public List<VodDataBean> getVodData() {
        return vodData == null ? new ArrayList<VodDataBean>() : vodData;
    }

    /**
     * Unlike LiveBean.ListBean, a row here has no stream address, venue logo, like state or follow
     * state.
     */
    public static class LiveDataBean {
        private String id;
        private String title;
        private String frontCover;
        private String venueName;
        private String countyName;
        private int likeCount;
        private int realTimeViewCount;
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

        public String getVenueName() {
            return venueName;
        }

        public String getCountyName() {
            return countyName;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getRealTimeViewCount() {
            return realTimeViewCount;
        }

        public int getVodType() {
            return vodType;
        }
    }

    /**
     * Read-only: isNotice can be read here but not updated on this object.
     */
    public static class TrailerDataBean {
        private String id;
        private String title;
        private String frontCover;
        private String liveTime;
        private int isNotice;//1 已提醒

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

        public int getIsNotice() {
            return isNotice;
        }
    }

    /**
     * The only row type with setters, so collectCount and isCollect can be updated in place while
     * the other fields stay as received.
     */
    public static class VodDataBean {
        private String id;
        private String name;
        private String frontCover;
        private String venueName;
        private int collectCount;
        private int isCollect;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getVenueName() {
            return venueName;
        }

        public int getCollectCount() {
            return collectCount;
        }

        /**
         * Stores the value as given; keeping it non-negative is up to the caller.
         */
        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }
    }
}

/*
 * Holds a page of news items as a public datas list. Every item field is public, and getters are
 * given only for id, title, releaseTime, fromVenue and introduction.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 资讯列表 (datas).
 */
public class InfomationBean {

    public List<infomation> datas;

    public List<infomation> getDatas() {
        return datas;
    }

    public static class infomation {

        public String id;
        public String title;
        public String digest;
        public String introduction;
        public String cover;
        public String frontCover;
        public String fromVenue;
        public String venue;
        public String venueName;
        /**
         * browseNo and viewingCount are Strings, while publishDate and publishTime are longs, so
         * the counts need parsing but the two long fields compare numerically as they are.
         */
        public String browseNo;
        public String viewingCount;
        public String releaseTime;
        public String details;
        public long publishDate;
        public long publishTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getFromVenue() {
            return fromVenue;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}

/*
 * Holds one page of venues as public fields with no accessors, read and written directly.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 场馆列表 (/api/venues/v1/app-frontVenueList and pcOrApp-frontVenueList, datas). isLike and
 * isCollection are 0 or 1.
 */
public class VenueListBean {

    /**
     * Stays null until filled.
     */
    public List<venue> datas;

    public static class venue {
        public String id;
        public String name;
        public String cover;
        public String address;
        public String venueTypeName;
        public int activityNo;
        public int siteNo;
        public int cultureNo;
        public int collectionNo;
        public int likeNo;
        /**
         * isCollection and isLike are 0 or 1, as the class comment says.
         */
        public int isCollection;
        public int isLike;
    }
}

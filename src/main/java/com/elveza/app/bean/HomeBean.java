/*
 * Holds everything the home page shows in one object: banners, news items, recommended items and
 * hot venues, each as a list of its own nested type. Every nested type implements Serializable as
 * well, because writing the home object writes each list and its elements with it. Only the venue
 * rows carry a field that the client sets on its own.
 */
package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据 (/api/preferces/v1/app-home): banners, news, recommendations and hot venues. Cached on
 * disk, so every part is Serializable.
 */
public class HomeBean implements Serializable {

    /**
     * No serialVersionUID is declared here or in the nested types, so Java serialization derives
     * one from each class's shape; adding or removing a field makes copies written earlier
     * unreadable.
     */
    private List<BannerListBean> bannerList;
    private List<InformationListBean> informationList;
    private List<AllListBean> allList;
    private List<VenueListBean> venueList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<InformationListBean> getInformationList() {
        return informationList;
    }

    public List<AllListBean> getAllList() {
        return allList;
    }

    public List<VenueListBean> getVenueList() {
        return venueList;
    }

    /**
     * 轮播图
     */
    public static class BannerListBean implements Serializable {
        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }
    }

    /**
     * 资讯
     */
    public static class InformationListBean implements Serializable {
        private String id;
        private String title;
        private String venueName;
        private String releaseTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getReleaseTime() {
            return releaseTime;
        }
    }

    /**
     * 热门推荐: tag is the object type code that ModelSkipTool opens.
     */
    public static class AllListBean implements Serializable {
        private String objectId;
        private String name;
        /**
         * tag is a plain int; an unknown code is not rejected here and passes on unchanged to
         * whatever opens it.
         */
        private int tag;
        /**
         * Despite the plural name, this is a single String, not a list.
         */
        private String imageOrVideoUrls;

        public String getObjectId() {
            return objectId;
        }

        public String getName() {
            return name;
        }

        public int getTag() {
            return tag;
        }

        public String getImageOrVideoUrls() {
            return imageOrVideoUrls;
        }
    }

    /**
     * 热门场馆: itemType is set by the client (1 the first, featured venue; 2 the others).
     */
    public static class VenueListBean implements Serializable {
        private String id;
        private String name;
        private String cover;
        /**
         * itemType stays 0 until setItemType runs, so a venue read straight from the response has
         * neither of the two types named in the class comment.
         */
        private int itemType;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}

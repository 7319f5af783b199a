/*
 * Holds the detail of one culture delivery item: text fields for place and contacts, counts, the
 * viewer's flags, and lists of album paths and linked leagues. Unlike the club and course detail
 * beans, neither it nor its LeaguesBean implements Serializable, so Java serialization cannot
 * write it.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 文化配送详情 (/api/culturebrands/v1/pcOrApp-getCulBrandDetails).
 */
public class CultureDetailsBean {

    private String title;
    private String cover;
    private String address;
    /**
     * Province, city and area are kept apart from address, and nothing here joins them, so a
     * caller that wants one full location string concatenates them itself.
     */
    private String province;
    private String city;
    private String area;
    private String tel;
    private String contacts;
    private String venueId;
    private String venueName;
    private String introduction;
    /**
     * duration and successCount are Strings here, whereas the club list row holds the same names
     * as ints; code moving values between the two has to convert them.
     */
    private String duration;
    private String successCount;
    /**
     * These are primitive coordinates: an item with no position reads as 0.0, 0.0, which cannot be
     * told apart from a real zero.
     */
    private double dimension;
    private double longitude;
    private int likeCount;
    private int collectionCount;
    private int commentCount;
    private int isLike;
    private int isCollection;
    private int isAttention;
    private List<String> albums;
    /**
     * Each linked league keeps just an id and a title, and both are null if never assigned.
     */
    private List<LeaguesBean> leagues;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getTel() {
        return tel;
    }

    public String getContacts() {
        return contacts;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getDuration() {
        return duration;
    }

    public String getSuccessCount() {
        return successCount;
    }

    public double getDimension() {
        return dimension;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public List<LeaguesBean> getLeagues() {
        return leagues;
    }

    public static class LeaguesBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}

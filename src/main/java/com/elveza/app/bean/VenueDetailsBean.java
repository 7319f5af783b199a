/*
 * Holds a venue's detail page: its identity, counters, the user's fan, like and collect flags, and
 * three nested lists for navigation entries, news and exhibitions. The whole object is
 * Serializable, so Java serialization requires every nested element type to be Serializable too,
 * which is why all three nested classes implement it. NavListBean is also Parcelable; its write
 * order and read order must stay in step.
 */
package com.elveza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆详情 (/api/venues/v1/app-appVenueIndex). Handed to the venue's tabs, so Serializable.
 */
public class VenueDetailsBean implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String indexCover;
    private String venueContent;
    /**
     * fansNo, likeNo and collectionNo are the totals, while isCollection, isFans and isLike are
     * this user's own flags; only getters exist, so changes need a fresh object.
     */
    private int fansNo;
    private int likeNo;
    private int collectionNo;
    private int isCollection;
    private int isFans;
    private int isLike;
    /**
     * The three lists stay null until filled; the nested types must stay Serializable or
     * serializing the venue fails.
     */
    private List<NavListBean> navList;
    private List<NewsInfoBean> newsInfo;
    private List<ExhibitonListBean> exhibitonList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getIndexCover() {
        return indexCover;
    }

    public String getVenueContent() {
        return venueContent;
    }

    public int getFansNo() {
        return fansNo;
    }

    public int getLikeNo() {
        return likeNo;
    }

    public int getCollectionNo() {
        return collectionNo;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getIsLike() {
        return isLike;
    }

    public List<NavListBean> getNavList() {
        return navList;
    }

    public List<NewsInfoBean> getNewsInfo() {
        return newsInfo;
    }

    public List<ExhibitonListBean> getExhibitonList() {
        return exhibitonList;
    }

    /**
     * Implements both Parcelable and Serializable, so one entry can go into a Parcel on its own
     * and can also be serialized as part of the venue.
     */
    public static class NavListBean implements Parcelable, Serializable {

        private String id;
        private String name;
        private String urlName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrlName() {
            return urlName;
        }

        @Override
        public int describeContents() {
            // Zero because the entry holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in the order id, name, urlName, and createFromParcel reads
            // them back in the same order; adding a field means changing both places together, or
            // values shift into the wrong fields.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(urlName);
        }

        public static final Creator<NavListBean> CREATOR = new Creator<NavListBean>() {
            @Override
            public NavListBean createFromParcel(Parcel in) {
                // Rebuilds the entry through the no-argument constructor and sets the private
                // fields directly, which works because this code sits inside the class.
                NavListBean bean = new NavListBean();
                bean.id = in.readString();
                bean.name = in.readString();
                bean.urlName = in.readString();
                return bean;
            }

            @Override
            public NavListBean[] newArray(int size) {
                // Used by Parcel to size typed arrays of entries.
                return new NavListBean[size];
            }
        };
    }

    public static class NewsInfoBean implements Serializable {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ExhibitonListBean implements Serializable {

        private String title;
        private String frontCover;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getFrontCover() {
            return frontCover;
        }

        public String getUrl() {
            return url;
        }
    }
}

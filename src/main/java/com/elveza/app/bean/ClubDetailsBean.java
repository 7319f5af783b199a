/*
 * Holds the detail of one club as private fields, each read through a getter, with the club's
 * albums nested as AlbumsBean entries. The outer object and each album implement Serializable, so
 * the whole graph, albums included, can be written in one piece. An album is also a multi-item
 * entity, and the list reads its row type through getItemType.
 */
package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 社团详情 (/api/leagues/v1/pcOrApp-getLeagueDetails); handed to the club tab fragments as Serializable.
 */
public class ClubDetailsBean implements Serializable {

    private String id;
    private String title;
    private String cover;
    private String address;
    private String activityRange;
    private String establishTime;
    private int recruitCount;
    private String recruitTime;
    private String type;
    private String introduction;
    private boolean recruit;
    /**
     * isCollection and isLike are ints, not booleans, while recruit is a boolean; callers compare
     * the ints against numeric codes that this class does not define.
     */
    private int isCollection;
    private int isLike;
    private int collectionCount;
    private int likeCount;
    private int commentCount;
    /**
     * Java serialization of this object walks into this list, so AlbumsBean has to stay
     * Serializable; one non-serializable element makes writing the whole bean fail with
     * NotSerializableException.
     */
    private List<AlbumsBean> albums;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAddress() {
        return address;
    }

    public String getActivityRange() {
        return activityRange;
    }

    public String getEstablishTime() {
        return establishTime;
    }

    public int getRecruitCount() {
        return recruitCount;
    }

    public String getRecruitTime() {
        return recruitTime;
    }

    public String getType() {
        return type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public boolean isRecruit() {
        return recruit;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    /**
     * 相册: a title and its image paths; the photo list shows it as item type 1.
     */
    public static class AlbumsBean implements MultiItemEntity, Serializable {

        private String title;
        private List<String> albums;
        /**
         * Not part of the album data itself: it stays 0 until setItemType is called, and
         * getItemType hands it to the multi-type adapter to pick the row layout.
         */
        private int itemType;

        public String getTitle() {
            return title;
        }

        public List<String> getAlbums() {
            return albums;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}

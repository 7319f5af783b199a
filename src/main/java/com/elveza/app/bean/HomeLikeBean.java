package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 猜你喜欢 (/api/preferces/v1/app-guessYouLike): the tag the server answered for, and one page of
 * items. Cached on disk, so Serializable.
 */
public class HomeLikeBean implements Serializable {

    private int currentTag;
    private List<PreferencesInfoListBean> preferencesInfoList;

    public int getCurrentTag() {
        return currentTag;
    }

    public List<PreferencesInfoListBean> getPreferencesInfoList() {
        return preferencesInfoList;
    }

    /**
     * tag is the object type code (ModelSkipTool, collectionType); isCollection is 0 or 1.
     */
    public static class PreferencesInfoListBean implements Serializable {
        private String id;
        private String title;
        private String cover;
        private int tag;
        private int collectionNo;
        private int isCollection;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getTag() {
            return tag;
        }

        public int getCollectionNo() {
            return collectionNo;
        }

        public void setCollectionNo(int collectionNo) {
            this.collectionNo = collectionNo;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }
    }
}

/*
 * Holds a page of global search results as a public datas list. Each row gives a type code, the
 * target's objectId, title, name, address, a browse count and one media address string.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 全局搜索 (/api/preferces/v1/appOrApp-GlobaSearch, datas): results ordered by type; type is the
 * object type code that ModelSkipTool opens.
 */
public class HomeSearchBean {

    public List<Home> datas;

    public static class Home {
        /**
         * type is kept as a plain int; this class neither checks it against known codes nor groups
         * rows, so grouping by type is up to the caller.
         */
        private int type;
        private String objectId;
        private String title;
        private String name;
        private String address;
        private int browseNo;
        private String imageOrVideoUrls;

        public int getType() {
            return type;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public int getBrowseNo() {
            return browseNo;
        }

        public String getImageOrVideoUrls() {
            return imageOrVideoUrls;
        }
    }
}

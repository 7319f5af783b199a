/*
 * Gson fills this chapter list, with the items in the order the server sends them. A null datas
 * means the key was absent.
 */
package com.elveza.book.bean;

import java.util.List;

/**
 * 目录 (/api/bookinfo/v1/pcOrApp-getChapterList): one item per chapter; url is relative.
 */
public class CatalogueBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String id;
        private String title;
        /**
         * This is relative, so callers must prefix a base address before loading it.
         */
        private String url;
        private String cover;
        private int browseNo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        public int getBrowseNo() {
            return browseNo;
        }
    }
}

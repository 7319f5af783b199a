/*
 * Gson fills one page of books from JSON. If the datas key is absent, getDatas returns null rather
 * than an empty list, so callers check for that.
 */
package com.elveza.book.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图书列表 (/api/bookinfo/v1/pcOrApp-frontBookInfoList); its items also come from
 * all-alsoLikeBook.
 */
public class BookListBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String id;
        private String bookName;
        private String author;
        private String cover;
        /**
         * Because abstract is a Java keyword, SerializedName binds the JSON key to this field.
         */
        @SerializedName("abstract")
        private String abstractX;//简介
        /**
         * This is an int count parsed as sent; no formatting is done here.
         */
        private int browseNo;//阅读人数
        private List<String> labelList;//标签

        public String getId() {
            return id;
        }

        public String getBookName() {
            return bookName;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public int getBrowseNo() {
            return browseNo;
        }

        public List<String> getLabelList() {
            return labelList;
        }
    }
}

/*
 * Gson fills this from the book home endpoint. Inside this file, the name BookListBean means the
 * nested class below and not com.elveza.book.bean.BookListBean. Its items carry bookId rather than
 * id, so code that handles both types has to read different getters.
 */
package com.elveza.book.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图书首页 (/api/bookinfo/v1/app-appBookIndex): the banner books (bookList) and the good books
 * (goodBook).
 */
public class BookeMallBean {
    /**
     * This resolves to the nested BookListBean, because a member class shadows the same-named
     * class in the package.
     */
    private List<BookListBean> bookList;
    private List<GoodBookBean> goodBook;

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public List<GoodBookBean> getGoodBook() {
        return goodBook;
    }

    public static class BookListBean {
        private String bookId;
        private String bookName;
        private String author;
        private String cover;
        /**
         * abstract is reserved in Java, so the JSON key is renamed onto abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;//简介

        public String getBookId() {
            return bookId;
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
    }

    /**
     * Unlike the banner items, these have a single bookLabel string instead of a label list, have
     * no author, and carry an evaluation string.
     */
    public static class GoodBookBean {
        private String bookId;
        private String bookName;
        private String cover;
        private int browseNo;//阅读人数
        private String bookLabel;
        private String evaluation;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCover() {
            return cover;
        }

        public int getBrowseNo() {
            return browseNo;
        }

        public String getBookLabel() {
            return bookLabel;
        }

        public String getEvaluation() {
            return evaluation;
        }
    }
}

/*
 * This holds one book's details as Gson fills them from JSON. There are no setters, so the values
 * come only from parsing, and a field missing from the JSON stays null or 0.
 */
package com.elveza.book.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图书详情 (/api/bookinfo/v1/pcOrApp-frontBookInfo). bookFormat: 0 文字, 1 PDF, 2 音频, 3 视频.
 */
public class BookDetailsBean {
    private String bookName;
    private String author;
    private String cover;
    /**
     * abstract is a Java keyword, so the JSON key is mapped onto abstractX by name.
     */
    @SerializedName("abstract")
    private String abstractX;//简介
    private int bookFormat;
    private int browseNo;
    private int chapterNo;//章节数
    private int commentNo;//评论数
    /**
     * The rating is a float, so it can carry fractional values.
     */
    private float star;//评分
    private List<String> labelList;
    private int isMyBookcase;//1 已加入书架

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

    public int getBookFormat() {
        return bookFormat;
    }

    public int getBrowseNo() {
        return browseNo;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public float getStar() {
        return star;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public int getIsMyBookcase() {
        return isMyBookcase;
    }
}

package com.elveza.book.bean;

/**
 * 章节详情 (/api/bookinfo/v1/pcOrApp-getChapterInfo): url is the relative path of the pdf, mp3 or
 * mp4; mainBoby (sic) the html body of a text chapter.
 */
public class BookInfoBean {
    private String id;
    private String title;
    private String url;
    private String mainBoby;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMainBoby() {
        return mainBoby;
    }
}

package com.elveza.book.bean;

import java.util.List;

/**
 * 我的书架 (/api/bookinfo/v1/pcOrApp-getMyBookcase). id is the bookcase record (sent to
 * delBookcase), bookId the book; checked is the screen's own delete tick.
 */
public class BookCaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String id;
        private String bookId;
        private String cover;
        private int readProgress;//阅读进度(%)
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getBookId() {
            return bookId;
        }

        public String getCover() {
            return cover;
        }

        public int getReadProgress() {
            return readProgress;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

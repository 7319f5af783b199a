/*
 * Loads the data for the video reading screen in the same way as DetailsPresent. Each method puts
 * its fields into a fresh BaseJsonObject, posts it, and forwards the parsed bean to
 * VideoReadActivity. Chapter info and the chapter list are dropped when the parsed result is null,
 * but comments are passed on as received.
 */
package com.elveza.book.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.book.VideoReadActivity;
import com.elveza.book.bean.BookInfoBean;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;

public class VideoDetailsPresent extends XPresent<VideoReadActivity> {

    /**
     * Despite its name, this asks for a single chapter's info by chapterId. Like the book info
     * call, it builds its ProgressSubscriber with false as the second argument.
     */
    public void getBookInfo(String chapterId) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("chapterId", chapterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<BookInfoBean>post("/api/bookinfo/v1/pcOrApp-getChapterInfo")
                .upJson(baseJsonObject.toString())
                .execute(BookInfoBean.class)
                .subscribe(new ProgressSubscriber<BookInfoBean>(getV(), false) {
                    @Override
                    public void onSuccess(BookInfoBean o) {
                        if (null != o) {
                            getV().loadBookInfo(o);
                        }

                    }
                });
    }

    public void getCatalogueListData(String bookId) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("bookId", bookId);
            baseJsonObject.put("orderBy", 1);
            baseJsonObject.put("pageIndex", 1);
            // Same first page of ten chapters, with orderBy 1, that DetailsPresent requests.
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.<CatalogueBean>post("/api/bookinfo/v1/pcOrApp-getChapterList")
                .upJson(baseJsonObject.toString())
                .execute(CatalogueBean.class)
                .subscribe(new ProgressSubscriber<CatalogueBean>(getV()) {
                    @Override
                    public void onSuccess(CatalogueBean o) {
                        if (null != o) {
                            getV().loadCatalogueListData(o);
                        }
                    }
                });
    }

    /**
     * 获取评论列表
     */
    public void getComment(String objectId) {

        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("objectId", objectId);
            baseJsonObject.put("type", 2);
            baseJsonObject.put("selectType", 0);
            baseJsonObject.put("pageIndex", 1);
            // Ten comments here, against four on the book details screen; type 2 and selectType 0
            // are the same in both.
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.<CommentBean>post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(baseJsonObject.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(getV()) {
                    @Override
                    public void onSuccess(CommentBean o) {
                        // Unlike the two calls above, there is no null check here, so
                        // loadCommentData must cope with a null bean if one arrives.
                        getV().loadCommentData(o);
                    }
                });


    }

}

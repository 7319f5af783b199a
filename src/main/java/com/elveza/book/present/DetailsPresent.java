/*
 * Loads the data for the book details screen. Each public method builds a JSON body, posts it
 * through HttpManager, and passes the parsed result to a matching load or callback method on the
 * attached EBookDetailsActivity. Every body starts as a BaseJsonObject, so it already holds that
 * constructor's device and station fields before the method adds its own keys. The calls do not
 * depend on each other and can run in any order. Each result arrives asynchronously and goes to
 * its own view method.
 */
package com.elveza.book.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.reflect.TypeToken;
import com.elveza.book.EBookDetailsActivity;
import com.elveza.book.bean.BookDetailsBean;
import com.elveza.book.bean.BookListBean;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsPresent extends XPresent<EBookDetailsActivity> {

    /**
     * Requests the book's detail record by id. It is one of the calls that pass false as the
     * second ProgressSubscriber argument; most calls here use the one-argument form.
     */
    public void getBookInfo(String id) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<BookDetailsBean>post("/api/bookinfo/v1/pcOrApp-frontBookInfo")
                .upJson(baseJsonObject.toString())
                .execute(BookDetailsBean.class)
                .subscribe(new ProgressSubscriber<BookDetailsBean>(getV(), false) {
                    @Override
                    public void onSuccess(BookDetailsBean o) {
                        getV().loadBookInfo(o);
                    }
                });
    }

    public void getGoodBookList(String bookId){
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("bookId",bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The element type is captured with a TypeToken because List<DatasBean>.class cannot be
        // written. Without it, erasure would leave the parser no way to know what each list item
        // is.
        HttpManager.<List<BookListBean.DatasBean>>post("/api/bookinfo/v1/all-alsoLikeBook")
                .upJson(baseJsonObject.toString())
                .execute(new TypeToken<List<BookListBean.DatasBean>>(){}.getType())
                .subscribe(new ProgressSubscriber<List<BookListBean.DatasBean>>(getV()) {
                    @Override
                    public void onSuccess(List<BookListBean.DatasBean> o) {
                        getV().loadGoodList(o);
                    }
                });
    }

    public void getCatalogueListData(String bookId) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("bookId", bookId);
            // Asks for the first page of ten chapters with orderBy set to 1; no later pages are
            // requested from here.
            baseJsonObject.put("orderBy", 1);
            baseJsonObject.put("pageIndex", 1);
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
                        getV().loadCatalogueListData(o);
                    }
                });
    }

    /**
     * Adds the book to the user's bookcase. The reply is read as a raw string rather than a bean
     * so that its state field can be checked by hand.
     */
    public void addBookCase(String id) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<String>post("/api/bookinfo/v1/pcOrApp-addBookcase")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(getV()) {
                    @Override
                    public void onSuccess(String o) {
                        try {
                            JSONObject object = new JSONObject(o);
                            // optInt yields 0 when state is absent or not a number. So only an
                            // explicit 1 counts as success, and any other value reaches neither
                            // addBookCallback nor the toast.
                            int state = object.optInt("state");
                            if (state == 1) {
                                getV().addBookCallback(true);
                                getV().showToast("已加入");
                            } else {
                                JSONObject objects = object.optJSONObject("objects");
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON ends here with only a stack trace;
                            // the view is never told.
                            e.printStackTrace();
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
            // Fetches only the first four comments. VideoDetailsPresent sends the same request
            // with a page size of ten.
            baseJsonObject.put("pageSize", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.<CommentBean>post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(baseJsonObject.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(getV()) {
                    @Override
                    public void onSuccess(CommentBean o) {
                        getV().loadCommentData(o);
                    }
                });


    }

}

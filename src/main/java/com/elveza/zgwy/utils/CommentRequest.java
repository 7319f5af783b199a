/*
 * Sends like, collect and follow requests for the signed-in user and reports the outcome through
 * GetCommentRequestResult. Each method builds a JSON body that carries the user id from
 * UserManager. It posts the body with a ProgressSubscriber bound to the given Activity and reads
 * the raw response as JSON, where an integer state of 1 means success. Like and collect call the
 * callback only with true and send other states to the subscriber's onError. Attention calls it
 * with true or false, including on transport errors.
 */
package com.elveza.zgwy.utils;

import android.app.Activity;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共的网络请求（点赞、收藏、关注）
 */


public class CommentRequest {

    /**
     * 点赞
     */

    public static void postLike(final Activity activity, String objId, int type, final GetCommentRequestResult getCommentRequestResult){
        // Any exception while filling the body, including one from the user lookup, is caught and
        // printed. The fields put before it are still posted.
        final BaseJsonObject burl = new BaseJsonObject();
        try {
            burl.put("objectId",objId);
            burl.put("likerId", UserManager.getInstance().getUserInfo().getId());
            burl.put("likeType",type);
        } catch (Exception e) {
            e.printStackTrace();
        }


        HttpManager.post("/api/publics/v1/pcOrApp-like")
                .upJson(burl.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject jsonObject = new JSONObject(bean);
                            // optInt returns 0 when state is missing or not a number, so such a
                            // response counts as a failure.
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            if(state == 1){
                                getCommentRequestResult.getResult(true);
                            }else {
                                // A state other than 1 becomes an ApiException that carries the
                                // server msg and the state as its code. It goes to this
                                // subscriber's own onError, so the callback is not called on
                                // failure.
                                onError(new ApiException(new Throwable(msg),state));
                            }
                        } catch (JSONException e) {
                            // If the body is not JSON the error is only printed, and neither the
                            // callback nor onError runs.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 收藏
     */

    public static void postCollect(final Activity activity, String objId,int type, String title,
                                   String address, int collectNo, String logUrl, final GetCommentRequestResult getCommentRequestResult){
        // The body is built the same way as in postLike, with logUrl sent as logoUrl.
        final BaseJsonObject burl = new BaseJsonObject();
        try {
            burl.put("objectId",objId);
            burl.put("collectionerId", UserManager.getInstance().getUserInfo().getId());
            burl.put("collectionType",type);
            burl.put("title",title);
            burl.put("address",address);
            // collectNo, title, address and the logo URL are forwarded as given; none is checked
            // here.
            burl.put("collectNo",collectNo);
            burl.put("logoUrl",logUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/pcOrApp-collect")
                .upJson(burl.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject jsonObject = new JSONObject(bean);
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // The response is handled as in postLike: only state 1 reaches the
                            // callback, and every other state goes to onError.
                            if(state == 1){
                                getCommentRequestResult.getResult(true);
                            }else {
                                onError(new ApiException(new Throwable(msg),state));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }



    /**
     *  关注
     */

    public static void postAttention(final Activity activity, String followederId,int attentType, final GetCommentRequestResult getCommentRequestResult){
        final BaseJsonObject burl = new BaseJsonObject();
        try {
            // The body carries no set or cancel flag, so the same request is sent whether the user
            // is following or unfollowing.
            burl.put("attenterId", UserManager.getInstance().getUserInfo().getId());
            burl.put("objectId",followederId);
            burl.put("attentType",attentType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/pcOrApp-setOrCancleAttent")
                .upJson(burl.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        // This override does not call super.onError. A transport failure therefore
                        // only reports false to the callback.
                        getCommentRequestResult.getResult(false);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject jsonObject = new JSONObject(bean);
                            int state = jsonObject.optInt("state");
                            if(state == 1){
                                getCommentRequestResult.getResult(true);
                            }else {
                                // Any state other than 1, including a missing one, reports false.
                                getCommentRequestResult.getResult(false);
                            }
                        } catch (JSONException e) {
                            // A response that is not JSON reports nothing, so the caller gets
                            // neither true nor false.
                            e.printStackTrace();
                        }
                    }
                });
    }




   /**
    * Callback shared by the three requests. The result is true only when the server returned state
    * 1, and postLike and postCollect never pass false.
    */
   public interface GetCommentRequestResult{
        void getResult(boolean result);
    }
}

/*
 * Sends like, collect and attention requests for the logged-in user and reduces each reply to one
 * boolean for the caller. Each method builds a JSON body whose user id comes from UserManager,
 * posts it through HttpManager and parses the reply text itself. Only a "state" of 1 counts as
 * success. A ProgressSubscriber tied to the passed Activity carries the request, and a successful
 * reply, a refused state, an unparsable reply or a transport error each end in a getResult call.
 */
package com.elveza.commonlib.utils;

import android.app.Activity;
import android.util.Log;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏；点赞；关注
 **/

public class CommentRequest {

    /**
     * Receives true only when the server replied with state 1. False covers server refusals,
     * unreadable replies and network errors alike.
     */
    public interface GetCommentRequestResult{
        void getResult(boolean isSuccess);
    }
    /**
     * Likes objectId for the current user, sending likeType as given. The callback is dereferenced
     * on every reply path, so it must not be null.
     */
    public static void postLike(Activity activity, String value, int type,
                                final GetCommentRequestResult getCommentRequestResult){
        String url = "/api/publics/v1/pcOrApp-like";
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("objectId", value);
            jsonObject.put("likerId", UserManager.getInstance().getUserInfo().getId());
            jsonObject.put("likeType", type);
        } catch (Exception e) {
            // A failure while filling the body is only printed. The request still goes out with
            // whatever fields were put before the failure.
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post(url)
                .upJson(jsonObject.toString());
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt yields 0 when "state" is missing, so a reply such as {"msg":"ok"} is
                    // treated as a failure.
                    int state = jsonObject.optInt("state");
                    String msg = jsonObject.optString("msg");
                    if (state == 1){
                        getCommentRequestResult.getResult(true);
                    }else{
                        getCommentRequestResult.getResult(false);
                        // getResult(false) has already run, so only ProgressSubscriber's own error
                        // handling runs here and the caller sees false once.
                        super.onError(new ApiException(new Throwable(msg),state));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON text is reported as false without going through
                    // ProgressSubscriber's error handling.
                    getCommentRequestResult.getResult(false);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Transport and HTTP errors arrive here. ProgressSubscriber's handling runs first,
                // then the caller gets false.
                super.onError(e);
                getCommentRequestResult.getResult(false);
            }
        });

    }

    /**
     * Collects objectId for the current user. title, address, collectNo and logoUrl go into the
     * body as given.
     */
    public static void postCollect(Activity activity, String value, int type,
                                   String title,String address,int collectNo,String logoUrl,
         final GetCommentRequestResult getCommentRequestResult){
            String url = "/api/publics/v1/pcOrApp-collect";
            BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("objectId", value);
            // collectionerId is read from the logged-in user at send time. If that lookup throws,
            // the fields after it are not put, but the request is still posted.
            jsonObject.put("collectionerId", UserManager.getInstance().getUserInfo().getId());
            jsonObject.put("collectionType", type);
            jsonObject.put("title",title);
            jsonObject.put("address",address);
            jsonObject.put("collectNo",collectNo);
            jsonObject.put("logoUrl",logoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post(url)
                .upJson(jsonObject.toString());
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    String msg = jsonObject.optString("msg");
                    if (state == 1){
                        getCommentRequestResult.getResult(true);
                    }else{
                       getCommentRequestResult.getResult(false);
                        // As in postLike, the caller gets false here only once.
                        super.onError(new ApiException(new Throwable(msg),state));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getCommentRequestResult.getResult(false);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The log line is emitted only for transport errors, not for refused states.
                Log.d("BaseActivity", "onError: "+e.getMessage());
                getCommentRequestResult.getResult(false);
            }
        });

    }

    /**
     * Sets or cancels attention on objectId for the current user. The body carries no set or
     * cancel flag, only the attenter, the object and attentType.
     */
    public static void postAttention(Activity activity, String value, int type,
                                     final GetCommentRequestResult getCommentRequestResult){
        String url = "/api/publics/v1/pcOrApp-setOrCancleAttent";
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("attenterId", UserManager.getInstance().getUserInfo().getId());
            jsonObject.put("objectId", value);
            jsonObject.put("attentType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post(url)
                .upJson(jsonObject.toString());
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    // Unlike the other two methods, a state other than 1 is not handed to
                    // ProgressSubscriber's error handling; the caller just gets false.
                    if (state == 1){
                        getCommentRequestResult.getResult(true);
                    }else{
                        getCommentRequestResult.getResult(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getCommentRequestResult.getResult(false);
                }
            }

            @Override
            public void onError(ApiException e) {
                // super.onError is not called here, so ProgressSubscriber's own error handling is
                // skipped for this request.
                getCommentRequestResult.getResult(false);
            }
        });

    }
}

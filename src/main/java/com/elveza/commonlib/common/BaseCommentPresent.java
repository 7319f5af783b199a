/*
 * Sends the comment-related requests of the views that implement CommentV: listing comments,
 * posting a comment or an order comment, and toggling attention, like and collect. Each method
 * builds a JSON body, posts it through HttpManager with a ProgressSubscriber tied to the given
 * activity, and reports back through getV() callbacks such as loadCommentData or
 * postCommentResult. The listing and posting methods decode the answer into CommentBean types.
 * Attention, like and collect read the raw answer string and switch on its state field: 1 is
 * success, 107 and 109 lead to showNoLogin, and any other state shows the server message or a
 * fixed failure text. A JSONException while building a body is only printed, so the request still
 * goes out with the fields put so far.
 */
package com.elveza.commonlib.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.interfaces.CommentV;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCommentPresent extends XPresent<CommentV> {

    /**
     * Short form with no commentId and the first comment type constant, which is 0.
     */
    public void getComment(Activity activity, String objectId, int pageIndex) {
        getComment(activity, objectId, "", pageIndex, Constants.COMMENT_TYPE[0]);
    }


    public void getComment(Activity activity, String objectId, String commentId, int pageIndex, int commentType) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // TextUtils.isEmpty covers both null and "", so either value leaves commentId out of
            // the body.
            if (!TextUtils.isEmpty(commentId)) {
                json.put("commentId", commentId);
            }
            json.put("objectId", objectId);
            json.put("type", commentType);
            json.put("selectType", 0);
            json.put("pageIndex", pageIndex);
            // The page size is fixed at 10 here and equals Constants.PAGE_SIZE only by value;
            // changing one does not change the other.
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList").upJson(json.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        // The base handler runs first, then the view gets the error so it can stop
                        // its refresh indicators and step its page back.
                        super.onError(e);
                        getV().loadCommentThrowable(e);
                    }

                    @Override
                    public void onSuccess(CommentBean commentBean) {

                        // A null answer or one with no datas is passed on as is; the view has to
                        // check it.
                        getV().loadCommentData(commentBean);
                    }
                });
    }

    //单条评论
    public void postComment(Activity activity,
                            String objectId,
                            String landlordUserId,
                            String commentId,
                            String content,
                            int commentType) {
        // The short form's landlordUserId and commentId are reordered to match the long form's
        // parameter order. It posts with no images, commentType 0 and stars 0, which leaves stars
        // out of the body.
        postComment(activity, objectId, commentId, landlordUserId, null, content, 0, commentType, 0);
    }

    //单条评论
    public void postComment(Activity activity,
                            String objectId,
                            String commentId,
                            String landlordUserId,
                            String imageOrVideoUrls,
                            String content,
                            int commonType,
                            int commentType,
                            int stars) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("objectId", objectId);
            if (!TextUtils.isEmpty(landlordUserId))
                json.put("landlordUserId", landlordUserId);
            if (!TextUtils.isEmpty(commentId))
                json.put("commentId", commentId);
            // The id comes from the stored user info; BaseListCommentActivity checks login before
            // it reaches this point.
            json.put("replyUserId", UserManager.getInstance().getUserInfo().getId());
            if (imageOrVideoUrls != null && !TextUtils.isEmpty(imageOrVideoUrls))
                json.put("imageOrVideoUrls", imageOrVideoUrls);
            json.put("content", content);
            // The names cross here: the commonType argument is sent as commentType, and the
            // commentType argument is sent as productType.
            json.put("commentType", commonType);
            json.put("productType", commentType);//产品类型
            // A stars value of 0 means no rating, so the field is left out rather than sent as 0.
            if (stars != 0)
                json.put("stars", stars);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("BaseActivity", "postComment: " + json.toString());
        HttpManager.post("/api/publics/v1/pcOrApp-comment").upJson(json.toString())
                .execute(CommentBean.comment.class)
                .subscribe(new ProgressSubscriber<CommentBean.comment>(activity) {

                    @Override
                    public void onSuccess(CommentBean.comment t) {
                        getV().postCommentResult(t);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Log.d("BaseActivity", "onError: " + e.getMessage());
                        // Unlike getComment, this failure is not passed to the view; the user only
                        // sees the error message as a toast.
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //订单评论
    public void postComment(Activity activity,
                            String orderId,
                            int orderType,
                            String objectId,
                            String imageOrVideoUrls,
                            String content,
                            int stars
    ) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("orderId", orderId);
            json.put("objectId", objectId);
            json.put("content", content);
            // The order type is sent under the key type, and the body has no replyUserId, unlike
            // the single-comment post.
            json.put("type", orderType);
            if (imageOrVideoUrls != null && !TextUtils.isEmpty(imageOrVideoUrls)) {
                json.put("imageOrVideoUrls", imageOrVideoUrls);
            }
            if (stars != 0)
                json.put("stars", stars);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-commentOfOrder").upJson(json.toString())
                .execute(CommentBean.comment.class)
                .subscribe(new ProgressSubscriber<CommentBean.comment>(activity) {

                    // Only success reaches the view; on failure only the subscriber's default
                    // onError runs.
                    @Override
                    public void onSuccess(CommentBean.comment t) {
                        getV().postCommentResult(t);
                    }

                });

    }

    //关注
    public void postAttention(Activity activity, String objectId, int attentionType) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("attenterId", UserManager.getInstance().getUserInfo().getId());
            json.put("objectId", objectId);
            json.put("attentType", attentionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-setOrCancleAttent").upJson(json.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {

            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject json = new JSONObject(str);
                    JSONObject objects = json.optJSONObject("objects");
                    final int state = json.optInt("state");
                    final String msg = json.optString("msg");
                    // Example: state 109 calls showNoLogin, while state 2 with an empty msg shows
                    // the fixed failure text.
                    switch (state) {
                        case 1:
                            getV().postAttentionResult();
                            break;
                        case 107:
                        case 109:
                            showNoLogin();
                            break;
                        default:
                            getV().showToast(TextUtils.isEmpty(msg) ? "关注失败" : msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }



    //点赞
    public void postLike(Activity activity, String objectId, int likeType) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("objectId", objectId);
            // The liker is always the signed-in user; only the target and the like type come from
            // the caller.
            json.put("likerId", UserManager.getInstance().getUserInfo().getId());
            json.put("likeType", likeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-like").upJson(json.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {

            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject json = new JSONObject(str);
                    final int state = json.optInt("state");
                    final String msg = json.optString("msg");
                    switch (state) {
                        case 1:
                            getV().postLikeResult();
                            break;
                        case 107:
                        case 109:
                            showNoLogin();
                            break;
                        default:
                            getV().showToast(TextUtils.isEmpty(msg) ? "点赞失败" : msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //收藏
    public void postCollect(Activity activity, String objectId, int collectionType, String title, String address, int collectNo, String logoUrl) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("objectId", objectId);
            // The collector is the signed-in user; title, address, count and logo are sent exactly
            // as passed, with no checks.
            json.put("collectionerId", UserManager.getInstance().getUserInfo().getId());
            json.put("collectionType", collectionType);
            json.put("title", title);
            json.put("address", address);
            json.put("collectNo", collectNo);
            json.put("logoUrl", logoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/pcOrApp-collect").upJson(json.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject json = new JSONObject(str);
                    final int state = json.optInt("state");
                    final String msg = json.optString("msg");
                    switch (state) {
                        case 1:
                            getV().postCollectResult();
                            break;
                        case 107:
                        case 109:
                            showNoLogin();
                            break;
                        default:
                            getV().showToast(TextUtils.isEmpty(msg) ? "收藏失败" : msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}

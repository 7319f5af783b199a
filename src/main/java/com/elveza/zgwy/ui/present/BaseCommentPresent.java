/*
 * Builds JSON bodies for comment, follow, like and collect requests, posts them through
 * HttpManager, and passes the results to the attached CommentV view. Each method puts its fields
 * into a BaseJsonObject; a JSONException while filling is only printed, and the request still goes
 * out with the fields set so far. Comment calls parse into CommentBean types and hand them
 * straight on. Follow, like and collect read the raw response and branch on its state value: 1
 * calls the view's success method, 107 or 109 call showNoLogin, and anything else shows the server
 * message or a fixed fallback text.
 */
package com.elveza.zgwy.ui.present;

import android.app.Activity;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.zgwy.interfaces.CommentV;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCommentPresent extends XPresent<CommentV> {

    /**
     * 获取评论列表
     */
    public void getComment(Activity activity, String objectId, int index) {
        // Top-level comments: an empty commentId, so no commentId key is sent, and the first entry
        // of Constants.COMMENT_TYPE as the type.
        getComment(activity, objectId, "", index, Constants.COMMENT_TYPE[0]);
    }

    /**
     * 获取评论列表
     *
     * @param activity
     * @param objectId  父id
     * @param commentId 父评论id
     * @param index
     */
    public void getComment(Activity activity, String objectId, String commentId, int index, int type) {
        // commentId is sent only when non-empty, so null or "" asks for comments on objectId
        // itself; pages hold 10 entries and index picks the page.
        BaseJsonObject request = new BaseJsonObject();
        try {
            if (!TextUtils.isEmpty(commentId)) {
                request.put("commentId", commentId);
            }
            request.put("objectId", objectId);
            request.put("type", type);
            request.put("selectType", 0);
            request.put("pageIndex", index);
            request.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ProgressSubscriber is tied to the activity; only the success path reaches the view,
        // through loadCommentData.
        HttpManager.post("/api/publics/v1/pcOrApp-getCommentList")
                .upJson(request.toString())
                .execute(CommentBean.class)
                .subscribe(new ProgressSubscriber<CommentBean>(activity) {
                    @Override
                    public void onSuccess(CommentBean bean) {
                        getV().loadCommentData(bean);
                    }

                });
    }

    /**
     * 发表评论
     *
     * @param activity
     * @param objectId
     * @param landlordUserId
     * @param imageOrVideoUrls
     * @param content
     * @param productType
     */
    public void postComment(Activity activity, String objectId, String landlordUserId, String imageOrVideoUrls, String content, int productType) {
        // Defaults for a new top-level comment: no commentId, commentType 0 and stars 0, so
        // neither commentId nor stars is sent.
        postComment(activity, objectId, "", landlordUserId, imageOrVideoUrls, content, 0, productType, 0);
    }

    /**
     * 发表评论
     *
     * @param activity
     * @param objectId         绑定id
     * @param commentId        评论id
     * @param landlordUserId   楼主id
     * @param imageOrVideoUrls 评论图片
     * @param content          评论内容
     * @param commentType      评论类型
     * @param productType      产品类型
     * @param stars            星级评分
     */
    public void postComment(Activity activity, String objectId, String commentId, String landlordUserId, String imageOrVideoUrls, String content, int commentType, int productType, int stars) {


        // Optional fields (landlordUserId, commentId, imageOrVideoUrls) are added only when
        // non-empty, and stars only when non-zero, so 0 means no rating rather than a zero-star
        // rating.
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("objectId", objectId);
            if (!TextUtils.isEmpty(landlordUserId)) {
                request.put("landlordUserId", landlordUserId);
            }
            if (!TextUtils.isEmpty(commentId)) {
                request.put("commentId", commentId);
            }
            // replyUserId is always the current user's id from UserManager, not a parameter.
            request.put("replyUserId", UserManager.getInstance().getUserInfo().getId());
            if (imageOrVideoUrls != null) {
                if (!TextUtils.isEmpty(imageOrVideoUrls)) {
                    request.put("imageOrVideoUrls", imageOrVideoUrls);
                }
            }
            request.put("content", content);
            request.put("commentType", commentType);
            request.put("productType", productType);
            if (stars != 0) {
                request.put("stars", stars);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Parses the reply as CommentBean.comment and hands it to postCommentResult.
        HttpManager.post("/api/publics/v1/pcOrApp-comment")
                .upJson(request.toString())
                .execute(CommentBean.comment.class)
                .subscribe(new ProgressSubscriber<CommentBean.comment>(activity) {
                    @Override
                    public void onSuccess(CommentBean.comment bean) {
                        getV().postCommentResult(bean);
                    }
                });

    }

    /**
     * 关注|取消关注
     */
    public void postAttention(Activity activity, String objectId, int attentType) {
        // attenterId is the current user's id; attentType is passed through unchanged, so the
        // caller chooses follow or unfollow.
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("attenterId", UserManager.getInstance().getUserInfo().getId());
            request.put("objectId", objectId);
            request.put("attentType", attentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/pcOrApp-setOrCancleAttent")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        // A body that is not valid JSON is printed and the view gets no callback.
                        try {
                            JSONObject obj = new JSONObject(bean);
                            JSONObject objects = obj.optJSONObject("objects");
                            // optInt gives 0 when state is missing, which falls to the default
                            // branch.
                            int state = obj.optInt("state");
                            String msg = obj.optString("msg");
                            switch (state) {
                                case 1:
                                    getV().postAttentionResult();
                                    break;
                                // Both codes take the same path.
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    // optString gives "" when msg is missing, so the fixed
                                    // fallback text is shown in that case.
                                    getV().showToast(TextUtils.isEmpty(msg) ? "关注失败" : msg);
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * 点赞/取消点赞
     */
    public void postLike(Activity activity, String objectId, int likeType) {
        // Same flow as postAttention, with likerId and likeType; likeType chooses like or unlike.
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("objectId", objectId);
            request.put("likerId", UserManager.getInstance().getUserInfo().getId());
            request.put("likeType", likeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/pcOrApp-like")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject obj = new JSONObject(bean);
                            int state = obj.optInt("state");
                            String msg = obj.optString("msg");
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

    /**
     * 收藏/取消收藏
     */
    public void postCollect(Activity activity, String objectId, int
            collectionType, String title, String address, int collectNo, String logoUrl) {
        // Puts all seven values without any checks; only state 1 calls postCollectResult.
        BaseJsonObject request = new BaseJsonObject();
        try {

            request.put("objectId", objectId);
            request.put("collectionerId", UserManager.getInstance().getUserInfo().getId());
            request.put("collectionType", collectionType);
            request.put("title", title);
            request.put("address", address);
            request.put("collectNo", collectNo);
            request.put("logoUrl", logoUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/pcOrApp-collect")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject obj = new JSONObject(bean);
                            int state = obj.optInt("state");
                            String msg = obj.optString("msg");
                            switch (state) {
                                case 1:
                                    getV().postCollectResult();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    // Same fallback rule as the follow and like handlers, with its
                                    // own fallback text.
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

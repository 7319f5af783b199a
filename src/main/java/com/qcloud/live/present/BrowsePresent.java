/*
 * Presenter that sends live-room and social requests on behalf of a BrowseV view. Each method puts
 * its fields into a JSON body, posts it to a fixed path and reads the reply as a raw string.
 * Replies are parsed as JSON in which a state of 1 means success and msg carries the server's
 * text; that text is shown as a toast, or a default failure text when it is empty. Entering a room
 * reports only failures, quitting reports nothing, and follow and like call back the view on
 * success.
 */
package com.qcloud.live.present;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.alibaba.fastjson.JSON;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results reach the attached view through getV(); enterRoom checks hasV() first, because replies
 * arrive asynchronously.
 */
public class BrowsePresent extends XPresent<BrowseV> {
    /**
     * 进入房间
     * @param id roomId
     */
    public void enterRoom(final String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // A JSONException from put is only printed, so the request is still sent with whatever
            // fields were added.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/app-enterRoom")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        // Logs the raw reply before it is parsed.
                        Log.d("BaseActivity", "onNext: " + JSON.toJSONString(data));
                        super.onNext(data);
                        try {
                            // A reply that is not valid JSON is only printed, and no toast is
                            // shown.
                            JSONObject jsObject = new JSONObject(data);
                            int status = jsObject.optInt("state");
                            // Any state other than 1 counts as a failure; no toast is shown when
                            // no view is attached.
                            if (status != 1 && hasV()) {
                                JSONObject jsObjects = jsObject.optJSONObject("objects");
                                String msg = jsObject.optString("msg");
                                getV().showToast(TextUtils.isEmpty(msg) ? "进入房间失败" : msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        // Network or HTTP failures show the exception's message, or the default
                        // failure text when it is empty.
                        String msg = apiException.getMessage();
                        if (hasV()) {
                            getV().showToast(TextUtils.isEmpty(msg) ? "进入房间失败" : msg);
                        }
                    }
                });
    }

    public void quitRoom(final String callingId) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", callingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is parsed, but neither outcome reaches the view, and errors are ignored.
        HttpManager.post("/api/live/v1/app-quitRoom")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        try {
                            JSONObject jsObject = new JSONObject(data);
                            int status = jsObject.optInt("state");
                            if (status != 1) {
                                JSONObject jsObjects = jsObject.optJSONObject("objects");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {

                    }
                });
    }


    /**
     * 关注直播
     */
    public void postAttention(Activity activity, String objectId, int attentType) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The follower id comes from the stored user info, which must be present when this is
            // called.
            jsonObject.put("attenterId", UserManager.getInstance().getUserInfo().getId());
            jsonObject.put("objectId", objectId);
            jsonObject.put("attentType", attentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-setOrCancleAttent")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsObject = new JSONObject(data);
                            JSONObject jsObjects = jsObject.optJSONObject("objects");
                            int status = jsObject.optInt("state");
                            String msg = jsObject.optString("msg");
                            // State 1 calls postAttentionResult; any state other than 1, 107 or
                            // 109 shows msg or the default failure text.
                            switch (status) {
                                case 1:
                                    getV().postAttentionResult();
                                    break;
                                // 107 / 109: user must log in again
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

    /**
     * 赞
     */
    public void postLike(final Activity activity, String objectId, int likeType) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("objectId", objectId);
            // As in postAttention, the stored user info supplies the liker id and must be present.
            jsonObject.put("likerId", UserManager.getInstance().getUserInfo().getId());
            jsonObject.put("likeType", likeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-like")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsObject = new JSONObject(data);
                            int status = jsObject.optInt("state");
                            String msg = jsObject.optString("msg");
                            switch (status) {
                                case 1:
                                    // Only success reaches postLikeResult, always with true; other
                                    // states show a toast or the login prompt instead.
                                    getV().postLikeResult(true);
                                    break;
                                case 107:
                                // Same login-again states as for follow.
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
}

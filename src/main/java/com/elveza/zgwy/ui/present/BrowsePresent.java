/*
 * Sends count, like and like-check requests that each carry the same type, option and caseId
 * triple, and reports like results to a BrowseV view as a boolean. postBrowse and postIsLike use a
 * plain BaseSubscriber with no progress display, while postLike shows progress tied to the passed
 * activity. Each onError is empty, so network or API errors never reach the view.
 */
package com.elveza.zgwy.ui.present;

import android.app.Activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowsePresent extends XPresent<BrowseV> {

    /**
     * 浏览数
     */
    public void postBrowse( int type, int option, int caseId) {
        // Body shape shared by all three methods; a JSONException is printed and the request still
        // goes out.
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("type", type);
            json.put("option", option);
            json.put("caseId", caseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No activity is needed because BaseSubscriber is used; the response is parsed but nothing
        // is passed on to the view.
        HttpManager.post("/api/lives/v1/count")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onNext(String bean) {
                        super.onNext(bean);
                        try {
                            JSONObject obj = new JSONObject(bean);
                            int state = obj.optInt("state");
                            if (state != 1) {
                                JSONObject object = obj.optJSONObject("objects");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }
    /**
     * 点赞
     */
    public void postLike(Activity activity,  int type, int option, int caseId) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("type", type);
            json.put("option", option);
            json.put("caseId", caseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ProgressSubscriber receives the activity, and onSuccess is overridden here rather than
        // onNext.
        HttpManager.post("/api/lives/v1/operation")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject obj = new JSONObject(bean);
                            // optInt yields 0 for a missing state, so a reply without state
                            // reports false.
                            int state = obj.optInt("state");
                            if (state != 1) {
                                getV().postLikeResult(false);
                                JSONObject object = obj.optJSONObject("objects");
                            }else {
                                getV().postLikeResult(true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * 点赞查询
     */
    public void postIsLike(int type, int option, int caseId) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("type", type);
            json.put("option", option);
            json.put("caseId", caseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports true only for state 1; any other state, including a missing one, reports false,
        // and a reply that is not JSON reports nothing.
        HttpManager.post("/api/lives/v1/operationExists")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONObject obj = new JSONObject(s);
                            int state = obj.optInt("state");
                            if (state == 1) {
                                getV().postIsLikeResult(true);
                            } else {
                                getV().postIsLikeResult(false);
                                JSONObject object = obj.optJSONObject("objects");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}

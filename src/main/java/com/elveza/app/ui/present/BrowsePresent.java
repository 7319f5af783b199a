/*
 * Sends view-count, like and like-check requests for one case to the live endpoints and reports
 * like outcomes back to the attached view. Each method builds the same three-field body of type,
 * option and caseId, posts it, and reads the response's state field. postLike and postIsLike call
 * postLikeResult or postIsLikeResult on the view, passing true only when state is 1; postBrowse
 * reports nothing. postLike shows progress tied to the caller's activity, while the other two run
 * without it.
 */
package com.elveza.app.ui.present;

import android.app.Activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.qcloud.live.present.BrowseV;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowsePresent extends XPresent<BrowseV> {

    /**
     * Posts the count request; the response is parsed, but no result reaches the view whatever its
     * state.
     */
    public void postBrowse(int type, int option, int caseId) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("option", option);
            jsonObject.put("caseId", caseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<String>post("/api/lives/v1/count")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            int state = object.optInt("state");
                            if (state != 1) {
                                JSONObject objects = object.optJSONObject("objects");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }


                });
    }

    /**
     * The activity only hosts the progress subscriber, and the result goes through getV(), so a
     * view must be attached when the response arrives.
     */
    public void postLike(final Activity activity, int type, int option, int caseId) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("option", option);
            jsonObject.put("caseId", caseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<String>post("/api/lives/v1/operation")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // A body that is not a JSON object throws here and skips both view
                            // callbacks.
                            JSONObject object = new JSONObject(s);
                            // optInt returns 0 for a missing or non-numeric state, so such a
                            // response counts as a failure and the view gets false.
                            int state = object.optInt("state");
                            if (state == 1) {
                                getV().postLikeResult(true);
                            } else {
                                getV().postLikeResult(false);
                                JSONObject objects = object.optJSONObject("objects");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request gives the view no callback, so the view keeps whatever like
                    // state it was showing.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * Asks whether the case is already liked, with state 1 meaning yes; unlike postLike it shows
     * no progress.
     */
    public void postIsLike(int type, int option, int caseId) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("option", option);
            jsonObject.put("caseId", caseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<String>post("/api/lives/v1/operationExists")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            int state = object.optInt("state");
                            if (state == 1) {
                               getV().postIsLikeResult(true);
                            } else {
                                getV().postIsLikeResult(false);
                                JSONObject objects = object.optJSONObject("objects");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

}

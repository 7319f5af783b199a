/*
 * Loads the user's paged sign-up list and performs three actions on a single sign-up id, each
 * posting a small JSON body through HttpManager with a ProgressSubscriber bound to the Activity
 * the caller supplies. The list call decodes straight into MyCourseBean and hands it to
 * loadListData. The three actions take the raw response as a String and branch on its state field:
 * 1 triggers the view's success callback, 107 and 109 call showNoLogin, and any other value shows
 * the response's msg through showToast.
 */
package com.elveza.zgwy.ui.present;

import android.app.Activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.bean.MyCourseBean;
import com.elveza.zgwy.interfaces.MyCourseView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCoursePresent extends XPresent<MyCourseView> {
    /**
     * State 0 is the only state that also adds sort 2; for example (activity, 0, 1) posts state 0,
     * sort 2, pageIndex 1 and pageSize 10, while state 1 sends no sort key.
     */
    public void getListData(final Activity activity, int state, int pageIndex) {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("state", state);
            if(state==0){
                request.put("sort", 2);
            }
            request.put("pageIndex", pageIndex);
            request.put("pageSize",  10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/app-getSignupInfoPageListByUser")
                .upJson(request.toString())
                .execute(MyCourseBean.class)
                .subscribe(new ProgressSubscriber<MyCourseBean>(activity) {
                    @Override
                    public void onSuccess(MyCourseBean bean) {
                        getV().loadListData(bean);
                    }
                });
    }

    /**
     * Posts the sign-up id with state 3 to the update-state endpoint; on success the view's
     * cancelApplyResult is called.
     */
    public void cancelApply(final Activity activity, String signupId) {
        BaseJsonObject obj = new BaseJsonObject();
        try {
            obj.put("id", signupId);
            obj.put("state", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/pcOrAppOrAdmin-updateSignupState")
                .upJson(obj.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            // The response is parsed by hand; optInt yields 0 when state is
                            // absent, so a missing state falls to the default branch and ends in a
                            // toast.
                            JSONObject obj = new JSONObject(bean);
                            int state = obj.optInt("state");
                            String msg = obj.optString("msg");
                            switch (state) {
                                case 1:
                                    getV().cancelApplyResult();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    getV().showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Posts the sign-up id, the related objectId and a fixed type 17 to the unsubscribe-cancel
     * endpoint; success calls the same cancelApplyResult as cancelApply.
     */
    public void cancelDropOutApply(final Activity activity, String signupId,String objectId) {
        BaseJsonObject obj = new BaseJsonObject();
        try {
            obj.put("id", signupId);
            obj.put("objectId", objectId);
            obj.put("type", 17);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/unsubscribes/v1/PcOrApp-cancelUnsubscribe")
                .upJson(obj.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject obj = new JSONObject(bean);
                            int state = obj.optInt("state");
                            String msg = obj.optString("msg");
                            // Same state mapping as cancelApply: 107 and 109 share the showNoLogin
                            // branch.
                            switch (state) {
                                case 1:
                                    getV().cancelApplyResult();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    getV().showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * Sends only the sign-up id to the logical-delete endpoint; unlike the two cancel actions,
     * success calls deleteOrder on the view.
     */
    public void deleteOrder(final Activity activity,String signupId){
        BaseJsonObject obj = new BaseJsonObject();
        try {
            obj.put("id", signupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/pcOrApp-signupLogicDelete")
                .upJson(obj.toString())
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
                                    getV().deleteOrder();
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    getV().showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}

/*
 * Sends the user's course sign-up requests to the server for a MyCourseView and passes the
 * outcomes back to it. Each public method builds a BaseJsonObject body, posts it through
 * HttpManager and subscribes a ProgressSubscriber bound to the caller's Activity. The list call
 * hands a parsed MyCourseBean straight to the view. The three action calls instead receive the raw
 * reply as a String, read its state and msg fields, and choose between a success callback,
 * showNoLogin() or a toast. No state is kept between calls, and every result reaches the view
 * asynchronously.
 */
package com.elveza.app.ui.present;

import android.app.Activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.MyCourseBean;
import com.elveza.app.interfaces.MyCourseView;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCoursePresent extends XPresent<MyCourseView> {

    /**
     * Requests one page of records filtered by state. The pageSize argument is written to
     * pageIndex, and the page size is fixed at 10. For example, state 1 and pageSize 3 post
     * {"state":1,"sort":2,"pageIndex":3,"pageSize":10}.
     */
    public void getListData(final Activity activity, int state,int pageSize) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("state", state);
            jsonObject.put("sort", 2);
            jsonObject.put("pageIndex", pageSize);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the request is still sent with whatever
            // fields were added before the failure.
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/app-getSignupInfoPageListByUser").upJson(jsonObject.toString()).execute(MyCourseBean.class).subscribe(new ProgressSubscriber<MyCourseBean>(activity) {
            @Override
            public void onSuccess(MyCourseBean bean) {
                // The reply arrives already deserialized into MyCourseBean, so no state code is
                // checked here before it reaches the view.
                getV().loadListData(bean);
            }
        });
    }
    /**
     * Posts the record id with the fixed state 3 to the state-update endpoint. The view's
     * cancelApplyResult() runs only when the reply's state is 1.
     */
    public void cancelApply(final Activity activity, String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("state", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/pcOrAppOrAdmin-updateSignupState").upJson(jsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // optInt yields 0 when state is absent, so such a reply falls through to the
                    // default branch and toasts msg.
                    int state = object.optInt("state");
                    String msg = object.optString("msg");
                    switch (state){
                        case 1:
                            getV().cancelApplyResult();
                            break;
                        // Codes 107 and 109 share one branch that calls showNoLogin() instead of
                        // showing the server message.
                        case 107:
                        case 109:
                            showNoLogin();
                            break;
                        default:
                            getV().showToast(msg);
                            break;
                    }
                } catch (JSONException e) {
                    // A reply body that is not valid JSON ends here, and the view receives no
                    // callback at all.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends only the id to the logical-delete endpoint. On state 1 it calls the view's
     * deleteOrder(), and every other code is routed the same way as in cancelApply.
     */
    public void deleteOrder(final Activity activity, String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/pcOrApp-signupLogicDelete").upJson(jsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int state = object.optInt("state");
                    String msg = object.optString("msg");
                    switch (state){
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

    /**
     * Posts to the shared unsubscribe-cancel endpoint with the id under objectId and the fixed
     * type 17. On success it reuses cancelApplyResult(), so the view cannot tell this result apart
     * from a plain cancel.
     */
    public void cancelDropOutApply(final Activity activity, String id,String type) {
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            jsonObject.put("objectId",id);
            jsonObject.put("type",17);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/unsubscribes/v1/PcOrApp-cancelUnsubscribe").upJson(jsonObject.toString())
                .execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int state = object.optInt("state");
                    String msg = object.optString("msg");
                    switch (state){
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
}

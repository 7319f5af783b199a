/*
 * Handles the user's site reservations for a MySiteView, including listing, cancelling, deleting,
 * cancelling an unsubscribe and confirming use. Each method posts a BaseJsonObject through
 * HttpManager and handles the answer in a ProgressSubscriber created with the caller's Activity.
 * The list reply is decoded into MySiteBean, while the other replies are read as text and routed
 * by their state code. cancelApply and confirmUse hit the same state-update endpoint and differ
 * only in the state value sent and the view callback used on success. No fields are shared, and
 * results reach the view asynchronously.
 */
package com.elveza.app.ui.present;

import android.app.Activity;
import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.MySiteBean;
import com.elveza.app.interfaces.MySiteView;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class MySitePresent extends XPresent<MySiteView> {

    /**
     * Posts state, sort 2, and a page size fixed at 10. The parameter named pageSize is the value
     * sent as pageIndex, so pageSize 4 yields "pageIndex":4 and "pageSize":10.
     */
    public void getListData(final Activity activity, int state,int pageSize) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("state", state);
            jsonObject.put("sort", 2);
            jsonObject.put("pageIndex", pageSize);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            // A put failure is printed only, and the request below is still made.
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/app-getActOrderPageList").upJson(jsonObject.toString()).execute(MySiteBean.class).subscribe(new ProgressSubscriber<MySiteBean>(activity) {
            @Override
            public void onSuccess(MySiteBean bean) {
                // The decoded MySiteBean is forwarded unchanged, without checking any state code.
                getV().loadListData(bean);
            }
        });
    }
    /**
     * Sets the reservation to state 3 through the shared state-update endpoint. On state 1 it
     * calls cancelApplyResult().
     */
    public void cancelApply(final Activity activity, String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("state", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-updateSiteReserveState").upJson(jsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // An absent state becomes 0 through optInt and is handled by the default toast
                    // branch.
                    int state = object.optInt("state");
                    String msg = object.optString("msg");
                    switch (state){
                        case 1:
                            getV().cancelApplyResult();
                            break;
                        // Codes 107 and 109 share the showNoLogin() path, and every code other
                        // than 1, 107 and 109 toasts msg.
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
        });    }

    /**
     * Posts only the id to the logical-delete endpoint. State 1 triggers the view's deleteOrder(),
     * and the other codes are routed as in cancelApply.
     */
    public void deleteOrder(final Activity activity, String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-logicDelete").upJson(jsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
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
     * Cancels an unsubscribe through the shared endpoint, sending the id as objectId with the
     * fixed type 16. Success reuses cancelApplyResult().
     */
    public void cancelDropOutApply(final Activity activity, String id) {
            BaseJsonObject jsonObject=new BaseJsonObject();
            try {
                jsonObject.put("objectId",id);
                jsonObject.put("type",16);
                // Logs the body under the tag BaseActivity. It sits inside the try, so it does not
                // run when a put throws.
                Log.d("BaseActivity", "cancelDropOutApply: "+jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpManager.post("/api/unsubscribes/v1/PcOrApp-cancelUnsubscribe").upJson(jsonObject.toString())
                    .execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
                @Override
                public void onSuccess(String s) {
                    // The raw reply is logged before parsing, so malformed replies can still be
                    // seen in the log.
                    Log.d("BaseActivity", "onSuccess: "+s);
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

                // super.onError runs first so that the subscriber's own error handling still
                // happens; the message is logged only after it.
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    Log.d("BaseActivity", "onError: "+e.getMessage());
                }


            });
        }

    /**
     * Sends the same state-update request as cancelApply but with state 102. Success is reported
     * through a separate callback, so the view can tell a confirmation from a cancel.
     */
    public void confirmUse(final Activity activity, String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("state", 102);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-updateSiteReserveState").upJson(jsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    int state = object.optInt("state");
                    String msg = object.optString("msg");
                    switch (state){
                        case 1:
                            // Only a reply state of 1 reaches confrimResult(). The 107/109 and
                            // default branches behave exactly as in the other calls.
                            getV().confrimResult();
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
                    // A reply that is not valid JSON is printed here, and the view receives no
                    // callback.
                    e.printStackTrace();
                }
            }
        });
    }

}

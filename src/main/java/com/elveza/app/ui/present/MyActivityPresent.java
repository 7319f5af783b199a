/*
 * Drives a MyActivityView through a user's activity orders: it loads a paged list, cancels an
 * application, and logically deletes an order. Unlike the other presenters, each method takes the
 * calling Activity as the ProgressSubscriber context instead of reading it from getV(). Cancel and
 * delete read the reply as a String and branch on its state field. State 1 calls the view's
 * success method, 107 or 109 call showNoLogin(), and any other value shows the server's msg as a
 * toast.
 */
package com.elveza.app.ui.present;

import android.app.Activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.MyActivityBean;
import com.elveza.app.interfaces.MyActivityView;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class MyActivityPresent extends XPresent<MyActivityView> {

    /**
     * The type argument is sent as the "state" filter, with a fixed sort of 2 and pages of 10.
     * There is no onError override, so failures get the subscriber's default handling.
     */
    public void getListData(Activity context, int type, int page){
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("state", type);
            baseJsonObject.put("sort", 2);
            baseJsonObject.put("pageIndex", page);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/App-getActOrderPageList")
                .upJson(baseJsonObject.toString())
                .execute(MyActivityBean.class)
                .subscribe(new ProgressSubscriber<MyActivityBean>(context) {
                    @Override
                    public void onSuccess(MyActivityBean bean) {
                        getV().loadListData(bean);
                    }

                });
    }

    /**
     * Sends the order id together with a fixed state value of 3 to the order-state update
     * endpoint.
     */
    public void cancelApply(Activity context, String id){
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("id", id);
            baseJsonObject.put("state", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/PcOrApp-updateActOrderState")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // optInt yields 0 and optString yields "" when the key is missing. A
                            // reply without a state therefore falls to the toast branch, and the
                            // toast is empty if there is no msg.
                            int state = json.optInt("state");
                            String msg = json.optString("msg");
                            if(state == 1){
                                getV().cancelApplyResult();
                            }else if(state == 107 || state == 109){
                                showNoLogin();
                            }else {
                                getV().showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only the order id is sent. The reply is handled like cancelApply, but deleteOrder() is
     * called on success.
     */
    public void deleteOrder(Activity context, String id){
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/PcOrApp-logicDeleteActOrder")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // A body that is not valid JSON throws here; the exception is only
                            // printed and the view is not called.
                            JSONObject json = new JSONObject(s);
                            int state = json.optInt("state");
                            String msg = json.optString("msg");
                            if(state == 1){
                                getV().deleteOrder();
                            }else if(state == 107 || state == 109){
                                showNoLogin();
                            }else {
                                getV().showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

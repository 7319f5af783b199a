/*
 * Drives the user's culture distribution records for a MyCultureView through the culturebrands
 * endpoints and one shared unsubscribe endpoint. Every method follows the same pattern: fill a
 * BaseJsonObject, post it with HttpManager, and react inside a ProgressSubscriber tied to the
 * given Activity. The listing is decoded straight into MyCultureBean. The cancel, delete and
 * unsubscribe-cancel calls parse a String reply by hand and branch on its state code to reach the
 * view. Calls are independent of one another, and results come back asynchronously through getV().
 */
package com.elveza.app.ui.present;

import android.app.Activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.MyCultureBean;
import com.elveza.app.interfaces.MyCultureView;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCulturePresent extends XPresent<MyCultureView> {

    /**
     * Builds the page query with sort fixed at 2 and page size fixed at 10. The caller's pageSize
     * value is sent as pageIndex, so passing 2 produces "pageIndex":2 with "pageSize":10.
     */
    public void getListData(final Activity activity, int state,int pageSize) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("state", state);
            jsonObject.put("sort", 2);
            jsonObject.put("pageIndex", pageSize);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            // A failed put is only printed, and the post below still goes out with the fields that
            // were set.
            e.printStackTrace();
        }
        HttpManager.post("/api/culturebrands/v1/app-getCulDistributePageList").upJson(jsonObject.toString()).execute(MyCultureBean.class).subscribe(new ProgressSubscriber<MyCultureBean>(activity) {
            @Override
            public void onSuccess(MyCultureBean bean) {
                // The decoded bean goes to the view as is, without any check of a state field.
                getV().loadListData(bean);
            }
        });
    }
    /**
     * Asks the server to set the record identified by id to state 3. The result is handled by the
     * state switch below.
     */
    public void cancelApply(final Activity activity, String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("state", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/culturebrands/v1/pcOrApp-updateCulDistributeState").upJson(jsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A missing state reads as 0 and a missing msg reads as an empty string,
                    // because opt accessors return defaults instead of throwing.
                    int state = object.optInt("state");
                    String msg = object.optString("msg");
                    switch (state){
                        case 1:
                            getV().cancelApplyResult();
                            break;
                        // Both 107 and 109 lead to showNoLogin(). Only state 1 counts as success,
                        // and every other value toasts msg.
                        case 107:
                        case 109:
                            showNoLogin();
                            break;
                        default:
                            getV().showToast(msg);
                            break;
                    }
                } catch (JSONException e) {
                    // Unparseable reply text is printed and then dropped, leaving the view without
                    // a callback.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts just the id to the logical-delete endpoint. On state 1 it notifies the view through
     * deleteOrder().
     */
    public void deleteOrder(final Activity activity, String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/culturebrands/v1/pcOrApp-logicDeleteCulDistribute").upJson(jsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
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
     * Uses objectId rather than id as the key, and the fixed type 22 for the shared unsubscribe
     * endpoint. Success calls the same cancelApplyResult() as cancelApply.
     */
    public void cancelDropOutApply(final Activity activity, String id) {
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            jsonObject.put("objectId",id);
            jsonObject.put("type",22);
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

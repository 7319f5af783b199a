/*
 * Manages the user's exhibition hall reservations for a MyGalleryView through the exhibitionealls
 * endpoints and the shared unsubscribe endpoint. Each method fills a BaseJsonObject, posts it
 * through HttpManager, and handles the answer in a ProgressSubscriber created with the caller's
 * Activity. The page listing is decoded directly into MyGalleryBean. The cancel, delete and
 * unsubscribe-cancel calls read state and msg from a String reply and route to a view callback,
 * showNoLogin() or a toast. The presenter holds no fields, so calls may be made in any order.
 */
package com.elveza.app.ui.present;

import android.app.Activity;
import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.MyGalleryBean;
import com.elveza.app.interfaces.MyGalleryView;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGalleryPresent extends XPresent<MyGalleryView> {

    /**
     * Sends the state filter with sort 2 and a fixed page size of 10. The argument named pageSize
     * becomes pageIndex, so a call with pageSize 1 sends "pageIndex":1.
     */
    public void getListData(final Activity activity, int state,int pageSize) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("state", state);
            jsonObject.put("sort", 2);
            jsonObject.put("pageIndex", pageSize);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            // If filling the body throws, the exception is printed and the request is sent with
            // the fields filled so far.
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/app-getEhbtHallOrderPageList").upJson(jsonObject.toString()).execute(MyGalleryBean.class).subscribe(new ProgressSubscriber<MyGalleryBean>(activity) {
            @Override
            public void onSuccess(MyGalleryBean bean) {
                // The view receives the decoded MyGalleryBean directly, and no state code is
                // checked.
                getV().loadListData(bean);
            }
        });
    }
    /**
     * Sends the reservation id with state 3 to the reservation state endpoint. Only a reply state
     * of 1 reaches cancelApplyResult().
     */
    public void cancelApply(final Activity activity, String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("state", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/PcOrApp-updateEhbtHallReserveState").upJson(jsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // optInt returns 0 for an absent state, which lands in the default branch and
                    // toasts msg.
                    int state = object.optInt("state");
                    String msg = object.optString("msg");
                    switch (state){
                        case 1:
                            getV().cancelApplyResult();
                            break;
                        // 107 and 109 fall through together into showNoLogin(), so neither one
                        // shows msg.
                        case 107:
                        case 109:
                            showNoLogin();
                            break;
                        default:
                            getV().showToast(msg);
                            break;
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed as JSON is printed here, and no view method is
                    // called.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the id is sent to the logical-delete endpoint. The view's deleteOrder() fires on state
     * 1, and other codes are routed as in cancelApply.
     */
    public void deleteOrder(final Activity activity, String id) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-logicDeleteEhbtHall").upJson(jsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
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
     * Cancels an unsubscribe through the shared endpoint, using objectId for the id and the fixed
     * type 23. A reply state of 1 reuses cancelApplyResult().
     */
    public void cancelDropOutApply(final Activity activity, String id) {
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            jsonObject.put("objectId",id);
            jsonObject.put("type",23);
            // Logs the request body under the tag BaseActivity while still inside the try, so a
            // put failure skips this log.
            Log.d("BaseActivity", "cancelDropOutApply: "+jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/unsubscribes/v1/PcOrApp-cancelUnsubscribe").upJson(jsonObject.toString())
                .execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                // The raw reply is logged before parsing, so it is visible even when the JSON
                // parse below fails.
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
        });
    }
}

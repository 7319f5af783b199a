/*
 * Loads activity lists for ActivityListFragment: a small hot list, a filtered paged list and the
 * filter options, each posted through HttpManager and delivered to the fragment returned by
 * getV(). The filtered list leaves out any filter passed as "-", and on failure hands the fragment
 * null so a callback always follows; the hot list and filter calls stay silent on error.
 */
package com.elveza.app.ui.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeActivityBean;
import com.elveza.app.ui.fragment.subscribe.ActivityListFragment;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class SubscribeActivityPresent extends XPresent<ActivityListFragment> {
    /**
     * Fixed request for the first page of six items with sort 7, delivered through loadHotList
     * rather than loadListData.
     */
    public void getListRequest() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("sort", 7);
            json.put("PageIndex", 1);
            json.put("PageSize", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList")
                .upJson(json.toString())
                .execute(SubscribeActivityBean.class)
                .subscribe(new ProgressSubscriber<SubscribeActivityBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(SubscribeActivityBean subscribeActivityBean) {
                        getV().loadHotList(subscribeActivityBean);
                    }

                    // Empty without super, so a failed hot list neither reaches the fragment nor
                    // runs ProgressSubscriber's own error handling.
                    @Override
                    public void onError(ApiException ex) {
                    }
                });
    }

    /**
     * Unlike the nearby requests, this body carries no coordinates, and a sort of 0 is left out
     * entirely.
     */
    public void getListRequest(String typeId, String areaId, String venueId, String isNeedReserve, int sort, int page) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            if (!"-".equals(typeId)) {
                json.put("typeId", typeId);
            }
            if (!"-".equals(areaId)) {
                json.put("areaId", areaId);
            }
            if (!"-".equals(venueId)) {
                json.put("venueId", venueId);
            }
            // "0" becomes isNeedReserve true and any other integer false; a non-numeric value
            // throws NumberFormatException, which the JSONException catch does not take, so it
            // leaves the method before any request is posted.
            if (!"-".equals(isNeedReserve) && !TextUtils.isEmpty(isNeedReserve)) {
                json.put("isNeedReserve", Integer.parseInt(isNeedReserve) == 0);
            }
            if (sort != 0) {
                json.put("sort", sort);
            }
            json.put("PageIndex", page);
            json.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList")
                .upJson(json.toString())
                .execute(SubscribeActivityBean.class)
                .subscribe(new ProgressSubscriber<SubscribeActivityBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(SubscribeActivityBean subscribeActivityBean) {
                        getV().loadListData(subscribeActivityBean);
                    }

                    // Runs the default error handling first, then passes null so the fragment can
                    // end its loading state and must be ready for a null bean.
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        getV().loadListData(null);
                    }
                });
    }

    //查询条件字典项值列表
    public void getFiltrate() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The key selects the activity filter options; areaName is the same fixed literal used
            // by the other presenters.
            json.put("key", "1005");
            json.put("areaName", "章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(json.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(ScreenBean screenBean) {
                        getV().getFiltrateResult(screenBean);
                    }

                    @Override
                    public void onError(ApiException ex) {
                    }
                });
    }
}

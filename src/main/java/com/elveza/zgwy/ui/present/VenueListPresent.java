/*
 * Builds JSON request bodies for the venue list and its filter options, posts them through
 * HttpManager, and hands the parsed beans to the bound VenueListActivity. getListRequest fetches
 * one page of venues, with optional street and type filters. getFiltrate fetches the filter
 * choices the screen offers. Both call getV() inside the callbacks, so a view must still be
 * attached when a response arrives.
 */
package com.elveza.zgwy.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.bean.ScreenBean;
import com.elveza.zgwy.bean.VenueListBean;
import com.elveza.zgwy.ui.activity.venue.VenueListActivity;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

/**
 * Presenter for the venue list screen. Both requests show progress through ProgressSubscriber
 * bound to the view; a failed list request reaches the view as a null list.
 */
public class VenueListPresent extends XPresent<VenueListActivity> {
    /**
     * The string "-" in area or type means no filter, and that key is left out of the body. Any
     * other type must be a decimal integer string: parseInt throws otherwise, and the
     * JSONException catch does not catch that. Example: area "-", type "3", page 2 gives
     * {"venueTypeId":3,"pageIndex":2,"pageSize":10}.
     */
    public void getListRequest(String area, String type, int page) {
        final BaseJsonObject burl = new BaseJsonObject();
        try {
            if (!"-".equals(area)) {
                burl.put("streetId", area);
            }
            if (!"-".equals(type)) {
                burl.put("venueTypeId", Integer.parseInt(type));
            }
            burl.put("pageIndex", page);
            // Page size is fixed at 10, so the caller's page counts in steps of ten venues.
            burl.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/app-frontVenueList")
                .upJson(burl.toString())
                .execute(VenueListBean.class)
                .subscribe(new ProgressSubscriber<VenueListBean>(getV()) {
                    @Override
                    public void onError(ApiException e) {
                        // The base subscriber's error handling runs first, and only then is the
                        // view notified.
                        super.onError(e);
                        getV().loadListData(null);
                    }
                    @Override
                    public void onSuccess(VenueListBean venuebean) {
                        getV().loadListData(venuebean);
                    }
                });
    }

    public void getFiltrate() {
        final BaseJsonObject burl = new BaseJsonObject();
        try {
            // The key and area name are fixed here and are not taken from the caller, so every
            // call asks for the same parameter set.
            burl.put("key", "1003");
            burl.put("areaName", "章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(burl.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV()) {
                    @Override
                    public void onError(ApiException e) {
                        // Only the base handling runs, so unlike the list request the view gets no
                        // callback when this one fails.
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(ScreenBean bean) {
                         getV().getFiltrateResult(bean);
                    }
                });
    }

}

/*
 * Presenter for the venue list screen: it builds JSON request bodies, posts them through
 * HttpManager and hands each parsed bean back to the attached VenueListActivity. getListRequest
 * sends the chosen filters plus paging, and getFiltrate fetches the filter options the screen
 * offers. Both subscribe with a ProgressSubscriber tied to the view. On error they only call
 * dismissDialog(), so the view gets no callback and keeps whatever data it already shows.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.VenueListBean;
import com.elveza.app.ui.activity.venue.VenueListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class VenueListPresent extends XPresent<VenueListActivity> {

    /*
    场馆列表
     */
    public void getListRequest(String areaId, String classifyId, int currentPage) {

        BaseJsonObject uploadJsonObject = new BaseJsonObject();

        try {
            // The value "-" means no choice was made, so the key is left out of the body entirely
            // rather than sent.
            if (!"-".equals(areaId)) {
                uploadJsonObject.put("streetId", areaId);
            }

            if (!"-".equals(classifyId)) {
                // classifyId must be numeric unless it is "-". A NumberFormatException from
                // parseInt is not caught by the JSONException handler below.
                uploadJsonObject.put("venueTypeId", Integer.parseInt(classifyId));
            }

            uploadJsonObject.put("pageIndex", currentPage);
            // Page size is fixed at 10, and currentPage goes out unchanged as pageIndex.
            uploadJsonObject.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/venues/v1/app-frontVenueList").upJson(uploadJsonObject.toString())
                .execute(VenueListBean.class)
                .subscribe(new ProgressSubscriber<VenueListBean>(getV()) {
                    @Override
                    public void onSuccess(VenueListBean returnBean) {
                        // The whole bean is passed on, so any paging or empty-list handling is
                        // left to the activity.
                        getV().loadListData(returnBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissDialog();
                    }
                });
    }

    //获取筛选条件
    public void getFiltrate() {
        BaseJsonObject uploadJsonObject = new BaseJsonObject();

        try {
            // Both fields are fixed literals, so every call asks the server for the same set of
            // options.
            uploadJsonObject.put("key", "1003");
            uploadJsonObject.put("areaName", "章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/get-queryParams").upJson(uploadJsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV()) {
                    @Override
                    public void onSuccess(ScreenBean returnBean) {
                        getV().getFiltrateResult(returnBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissDialog();
                    }
                });
    }

}

/*
 * Loads club data for the club list screen: the most popular leagues, a filtered page of leagues,
 * and the filter options. Each method posts a JSON body and hands the parsed bean to a matching
 * ClubListActivity method, with progress shown on that activity.
 */
package com.elveza.app.ui.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ClubListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.activity.club.ClubListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class ClubListPresent extends XPresent<ClubListActivity> {

    public void getHotListRequest() {
        BaseJsonObject requestParams = new BaseJsonObject();
        try {
            // Asks for the top 6 entries.
            requestParams.put("top", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<ClubListBean>post("/api/leagues/v1/pcOrApp-mostPopularLeague")
                .upJson(requestParams.toString())
                .execute(ClubListBean.class).subscribe(new ProgressSubscriber<ClubListBean>(getV()) {
            @Override
            public void onSuccess(ClubListBean result) {
                getV().loadHotList(result);
            }

            // Errors reach neither list method, so the view is not told of a failed load.
            @Override
            public void onError(ApiException exception) {

            }
        });
    }

    /**
     * Any string filter equal to "-" is left out of the body, and so are an empty recruit and a
     * sort of 0. Example: typeId "-", areaId "12", venueId "-", recruit "" and sort 0 send only
     * areaId plus the page fields.
     */
    public void getListRequest(String typeId,String areaId,String venueId,String recruit,int sort,int index){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            if (!"-".equals(typeId)){
                jsonObject.put("typeId",typeId);
            }
            if (!"-".equals(areaId)){
                jsonObject.put("areaId",areaId);
            }
            if (!"-".equals(venueId)){
                jsonObject.put("venueId",venueId);
            }
            if (!("-".equals(recruit))&&!TextUtils.isEmpty(recruit)){
                // recruit is sent as a number, so it must parse as an int; any other text throws
                // NumberFormatException, which the JSONException catch does not handle.
                jsonObject.put("recruit",Integer.parseInt(recruit));
            }
            if (sort!=0){
                jsonObject.put("sort ",sort);
            }
            jsonObject.put("PageIndex",index);
            jsonObject.put("PageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<ClubListBean>post("/api/leagues/v1/pcOrApp-getLeaguePageList")
                .upJson(jsonObject.toString())
                .execute(ClubListBean.class).subscribe(new ProgressSubscriber<ClubListBean>(getV()) {
            @Override
            public void onSuccess(ClubListBean result) {
                getV().loadListData(result);
            }
            @Override
            public void onError(ApiException exception) {

            }
        });
    }

    /**
     * Requests filter options for a fixed key and a fixed area name; an error only closes the
     * progress dialog.
     */
    public void getFiltrate(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("key","3002");
            jsonObject.put("areaName","章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<ScreenBean>post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class).subscribe(new ProgressSubscriber<ScreenBean>(getV()) {
            @Override
            public void onSuccess(ScreenBean result) {
                getV().getFiltrateResult(result);
            }
            @Override
            public void onError(ApiException exception) {
                dismissDialog();
            }
        });
    }
}

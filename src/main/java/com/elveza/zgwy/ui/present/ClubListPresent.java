/*
 * Loads club list data for ClubListActivity: the popular list, a filtered page of the full list,
 * and the filter options. Each is posted as JSON and handed to the matching activity method on
 * success. The activity also serves as ProgressSubscriber's context, and every onError is empty,
 * so failures leave the screen unchanged.
 */
package com.elveza.zgwy.ui.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.bean.ClubListBean;
import com.elveza.zgwy.bean.ScreenBean;
import com.elveza.zgwy.ui.activity.club.ClubListActivity;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class ClubListPresent extends XPresent<ClubListActivity> {
    public void getHotListRequest(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Requests the top 6 entries.
            jsonObject.put("top", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-mostPopularLeague")
                .upJson(jsonObject.toString())
                .execute(ClubListBean.class)
                .subscribe(new ProgressSubscriber<ClubListBean>(getV()) {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(ClubListBean bean) {
                        getV().loadHotList(bean);
                    }
                });
    }

    /**
     * "-" marks an unused filter and drops its key, sort 0 is omitted, and pages hold 10. For
     * example typeId "-", areaId "5", venueId "-", stateId "-" and sort 0 send only areaId,
     * PageIndex and PageSize.
     */
    public void getListRequest(String typeId,String areaId,String venueId,String stateId,int sort,int pageIndex){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            if (!"-".equals(typeId)){
                jsonObject.put("typeId",typeId);
            }
            if (!"-".equals(areaId)){
                jsonObject.put("areaId", areaId);
            }
            if (!"-".equals(venueId)){
                jsonObject.put("venueId", venueId);
            }
            // stateId must be numeric when it is neither "-" nor empty: Integer.parseInt throws
            // NumberFormatException, which the JSONException catch does not take.
            if (!"-".equals(stateId) && !TextUtils.isEmpty(stateId)){
                int state = Integer.parseInt(stateId);
                jsonObject.put("recruit",state);
            }
            if (sort!=0){
                jsonObject.put("sort ", sort);
            }
            jsonObject.put("PageIndex",pageIndex);
            jsonObject.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/leagues/v1/pcOrApp-getLeaguePageList")
                .upJson(jsonObject.toString())
                .execute(ClubListBean.class)
                .subscribe(new ProgressSubscriber<ClubListBean>(getV()) {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(ClubListBean bean) {
                        getV().loadListData(bean);
                    }
                });
    }

    public void getFiltrate(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Fixed query key and area name; the activity receives the parsed ScreenBean through
            // getFiltrateResult.
            jsonObject.put("key","3002");
            jsonObject.put("areaName","章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV()) {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(ScreenBean bean) {
                        getV().getFiltrateResult(bean);
                    }
                });
    }
}

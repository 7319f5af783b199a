/*
 * Requests a filtered page of the community list and the filter options for CommunityActivity.
 * Each request is posted as JSON with the activity as ProgressSubscriber's context.
 */
package com.elveza.zgwy.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.bean.CommunityBean;
import com.elveza.zgwy.bean.ScreenBean;
import com.elveza.zgwy.ui.activity.community.CommunityActivity;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class CommunityListPresent extends XPresent<CommunityActivity> {
    /**
     * Filters equal to "-" are left out; unlike the club list, sort is always sent, even when 0,
     * and pages hold 10 entries.
     */
    public void getListRequest(String typeId,String areaId,String venueId,int sort,int index){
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
            jsonObject.put("sort", sort);
            jsonObject.put("pageIndex",index);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/welfareactivity/v1/pcOrApp-getPageList")
                .upJson(jsonObject.toString())
                .execute(CommunityBean.class)
                .subscribe(new ProgressSubscriber<CommunityBean>(getV()) {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(CommunityBean communitybean) {
                    }
                });
    }

    public void getFiltrate(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Same request as the club list filter call, with a different fixed key.
            jsonObject.put("key","1007");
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
                    }
                });
    }
}

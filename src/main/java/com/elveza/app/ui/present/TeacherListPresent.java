/*
 * Builds list and filter requests for TeacherListActivity and hands the decoded beans back to it.
 * getListRequest posts one page query and calls loadListData with the TeacherBean, or with null on
 * error. getFiltrate posts a fixed query and passes the ScreenBean to getFiltrateResult.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.TeacherBean;
import com.elveza.app.ui.activity.training.TeacherListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

/**
 * 师资力量: one page of teachers for the chosen venue, type and course count, and the filter
 * options.
 */
public class TeacherListPresent extends XPresent<TeacherListActivity> {

    /**
     * "-" means no filter, and that key is left out; a sort of 0 is left out too. count is the
     * count filter's key ("1" under 5, "2" 5-10, "3" over 10).
     */
    public void getListRequest(String venueId, String typeId, String count, int sort, int index) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Calling equals on the "-" constant keeps a null argument from throwing here.
            if (!"-".equals(venueId)) {
                jsonObject.put("venueId", venueId);
            }
            if (!"-".equals(typeId)) {
                jsonObject.put("typeId", typeId);
            }
            if (!"-".equals(count)) {
                jsonObject.put("count", count);
            }
            if (sort != 0) {
                jsonObject.put("sort", sort);
            }
            // The page keys here are lower camel case (pageIndex, pageSize), unlike the course
            // list's PageIndex and PageSize. The page size is fixed at 10.
            jsonObject.put("pageIndex", index);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<TeacherBean>post("/api/teachers/v1/pcOrApp-getPageTeachersList")
                .upJson(jsonObject.toString())
                .execute(TeacherBean.class).subscribe(new ProgressSubscriber<TeacherBean>(getV()) {
            @Override
            public void onSuccess(TeacherBean result) {
                getV().loadListData(result);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // After the subscriber's own error handling, the activity receives null for the
                // failed page.
                getV().loadListData(null);
            }
        });
    }

    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // A fixed key and area name; TrainingListPresent.getFiltrate sends the same body to
            // the same endpoint.
            jsonObject.put("key", "3001");
            jsonObject.put("areaName", "章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<ScreenBean>post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class).subscribe(new ProgressSubscriber<ScreenBean>(getV()) {
            // There is no onError override, so a failed filter request never reaches
            // getFiltrateResult.
            @Override
            public void onSuccess(ScreenBean result) {
                getV().getFiltrateResult(result);
            }
        });
    }
}

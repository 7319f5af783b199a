/*
 * Builds list and filter requests for CourseListActivity. getListRequest posts one page of courses
 * with only the filters that are set and passes the TrainingBean to loadListData. getFiltrate
 * posts a fixed query and passes the ScreenBean to getFiltrateResult.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.TrainingBean;
import com.elveza.app.ui.activity.training.CourseListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import org.json.JSONException;

/**
 * 课程列表: one page of courses for the chosen venue, type and area, and the filter options.
 */
public class TrainingListPresent extends XPresent<CourseListActivity> {

    /**
     * "-" means no filter, and that key is left out; a sort of 0 is left out too.
     */
    public void getListRequest(String venueId, String typeId, String areaId, int sort, int index) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            if (!"-".equals(venueId)) {
                jsonObject.put("venueId", venueId);
            }
            if (!"-".equals(typeId)) {
                jsonObject.put("typeId", typeId);
            }
            // areaId follows the same rule as the other filters: "-" leaves the key out.
            if (!"-".equals(areaId)) {
                jsonObject.put("areaId", areaId);
            }
            if (sort != 0) {
                jsonObject.put("sort", sort);
            }
            // The page keys here are capitalised (PageIndex, PageSize), unlike the teacher list.
            // The page size is fixed at 10.
            jsonObject.put("PageIndex", index);
            jsonObject.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<TrainingBean>post("/api/courses/v1/pcOrApp-getPageCourseList")
                .upJson(jsonObject.toString())
                .execute(TrainingBean.class).subscribe(new ProgressSubscriber<TrainingBean>(getV()) {
            // Only success is forwarded; on error loadListData is not called at all, so the
            // activity never gets a null page from here.
            @Override
            public void onSuccess(TrainingBean result) {
                getV().loadListData(result);
            }
        });
    }

    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // Same fixed key and area name as TeacherListPresent.getFiltrate.
            jsonObject.put("key", "3001");
            jsonObject.put("areaName", "章贡区");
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
        });
    }
}

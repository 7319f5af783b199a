/*
 * Sends paged project-list queries and a filter-options request, then forwards the results to the
 * project list fragment. It mirrors the inheritor presenter field for field, with the project
 * endpoint and the same filter-options key. Its two list overloads also take isShowProgress, which
 * goes straight into the ProgressSubscriber constructor, so the caller chooses the progress
 * setting for each list request. Errors on the list requests are mapped to loadEmptyList, while
 * filter-option errors reach no view method.
 */
package com.elveza.zgwy.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.bean.ProjectListBean;
import com.elveza.zgwy.bean.ScreenBean;
import com.elveza.zgwy.ui.fragment.featured.ProjectListFragment;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class FeaturedpRrojectPresent extends XPresent<ProjectListFragment>{

    /**
     * The title search leaves out sort when it is 0; for example ("tea", 2, 1, false) posts sort
     * 2, title "tea", pageIndex 1 and pageSize 10, and passes false to the subscriber.
     */
    public void getListRequest(String serchContent, int sort, int pageIndex,boolean isShowProgress) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        // A put that throws is only printed, and the request still goes out with the keys added
        // before it.
        try {
            if(sort!=0){
                jsonObject.put("sort", sort);
            }
            jsonObject.put("title", serchContent);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize",  10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getProjectList")
                .upJson(jsonObject.toString())
                .execute(ProjectListBean.class)
                .subscribe(new ProgressSubscriber<ProjectListBean>(getV().getContext(),isShowProgress) {
                    @Override
                    public void onSuccess(ProjectListBean bean) {
                        getV().loadListData(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // onComplete runs first; 101 and 103 call loadEmptyList(true), 102 calls
                        // loadEmptyList(false), and any other code changes nothing in the view.
                        int code = e.getCode();
                        onComplete();
                        switch (code) {
                            case 101:
                                getV().loadEmptyList(true);
                                break;
                            case 102:
                                getV().loadEmptyList(false);
                                break;
                            case 103:
                                getV().loadEmptyList(true);
                                break;
                        }
                    }
                });
    }

    /** A value of "-" leaves the matching filter out of the request. */
    public void getListRequest(String typeId, String areaId, String venueId,
                               int level, int sort, int pageIndex,boolean isShowProgress) {
        // Filters are added independently; typeId "-", areaId "-", venueId "9", level 1, sort 3
        // and pageIndex 2 give venueId "9", level 1, sort 3, pageIndex 2 and pageSize 10.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            if(!"-".equals(typeId)) {
                jsonObject.put("category", typeId);
            }
            if(!"-".equals(areaId)) {
                jsonObject.put("region", areaId);
            }
            if(!"-".equals(venueId)) {
                jsonObject.put("venueId", venueId);
            }
            // level is sent on every call, even though the string filters and sort can be omitted.
            jsonObject.put("level", level);
            if(sort!=0){
                jsonObject.put("sort", sort);
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getProjectList")
                .upJson(jsonObject.toString())
                .execute(ProjectListBean.class)
                .subscribe(new ProgressSubscriber<ProjectListBean>(getV().getContext(),isShowProgress) {
                    @Override
                    public void onSuccess(ProjectListBean bean) {
                        getV().loadListData(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        int code = e.getCode();
                        onComplete();
                        switch (code) {
                            case 101:
                                getV().loadEmptyList(true);
                                break;
                            case 102:
                                getV().loadEmptyList(false);
                                break;
                            case 103:
                                getV().loadEmptyList(true);
                                break;
                        }
                    }
                });
    }

    /**
     * Uses the same filter-options key as the inheritor presenter and passes the result to
     * getFiltrateResult.
     */
    public void getFiltrate(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("key", "2003");
            jsonObject.put("areaName", "章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager
                .post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(ScreenBean bean) {
                        getV().getFiltrateResult(bean);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }
}

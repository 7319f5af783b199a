/*
 * Posts paged queries for the inheritor list, either by title or by a set of filters, plus a
 * request for filter options, and passes each decoded bean back to the inheritor list fragment.
 * Both list overloads post to the same endpoint with a fixed page size of ten and share the same
 * error handling, so only the request body differs between them. The sort key is sent only when
 * sort is non-zero. The filter-options request uses a different key from the information
 * presenter's.
 */
package com.elveza.zgwy.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.bean.InheritorListBean;
import com.elveza.zgwy.bean.ScreenBean;
import com.elveza.zgwy.ui.fragment.featured.InheritorListFragment;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class FeaturedpInheritorPresent extends XPresent<InheritorListFragment> {

    /**
     * Searches by title; with sort 0 the body holds only title, pageIndex and pageSize, so ("abc",
     * 0, 3) posts title "abc", pageIndex 3 and pageSize 10.
     */
    public void getListRequest(String serchContent, int sort, int pageIndex) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        // A put that throws is only printed, so the request is still sent with whichever keys were
        // added before the failure.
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
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getInheritorList")
                .upJson(jsonObject.toString())
                .execute(InheritorListBean.class)
                .subscribe(new ProgressSubscriber<InheritorListBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(InheritorListBean bean) {
                        getV().loadListData(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // After onComplete, codes 101 and 103 call loadEmptyList(true) and 102
                        // calls loadEmptyList(false); other codes reach no view method.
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
                               int level, int sort, int pageIndex) {
        // Each filter key is added independently; for example typeId "-", areaId "5", venueId "-",
        // level 2, sort 0 and pageIndex 1 yield a body of region "5", level 2, pageIndex 1 and
        // pageSize 10.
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
            // level has no sentinel and is sent on every call, unlike the string filters and sort.
            jsonObject.put("level", level);
            // Zero is the only sort value that is left out of the body.
            if(sort!=0){
                jsonObject.put("sort", sort);
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getInheritorList")
                .upJson(jsonObject.toString())
                .execute(InheritorListBean.class)
                .subscribe(new ProgressSubscriber<InheritorListBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(InheritorListBean bean) {
                        getV().loadListData(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Same code mapping as the title search: 101 and 103 pass true, 102 passes
                        // false.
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
     * Fetches the filter options with a fixed key and area name and returns them through
     * getFiltrateResult; an error reaches no view method.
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

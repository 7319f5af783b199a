/*
 * Builds paged list requests and a filter-options request for the information list fragment, posts
 * them through HttpManager, and hands the decoded beans back to the view returned by getV(). The
 * two list methods differ only in their first key, a search title or a vuneuId, and both choose
 * one of two endpoints from the page argument. Every list request asks for ten rows per page. Each
 * callback reads the view through getV() when it runs, not when the request is sent.
 */
package com.elveza.zgwy.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.bean.InfomationBean;
import com.elveza.zgwy.bean.ScreenBean;
import com.elveza.zgwy.ui.fragment.featured.InfomationListFragment;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class FeaturedpInfomationPresent extends XPresent<InfomationListFragment> {

    /**
     * Sends the search text as title together with the caller's pageIndex; the page argument picks
     * the endpoint and is not a page number.
     */
    public void getSearchListRequest(String serchContent, int pageIndex, int page) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        // If a put throws, the exception is only printed and the request is still sent with the
        // keys set before it.
        try {
            jsonObject.put("title", serchContent);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize",  10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // page 1 is the dynamics list, any other page the policy list
        String url;
        if (page == 1) {
             url = "/api/intangibleculturalheritage/v1/pcOrApp-getDynamList";
        }else{
            url = "/api/intangibleculturalheritage/v1/pcOrApp-getPolicyList";
        }
        HttpManager.post(url)
                .upJson(jsonObject.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(InfomationBean bean) {
                        getV().loadListData(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // onComplete is called before dispatch; codes 101 and 103 both call
                        // loadEmptyList(true), 102 calls loadEmptyList(false), and any other code
                        // leaves the view unchanged.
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
     * Works like getSearchListRequest but filters by vuneuId instead of a title; for example
     * vuneuId "7", pageIndex 2 and page 1 post vuneuId "7", pageIndex 2 and pageSize 10 to the
     * dynamics list endpoint.
     */
    public void getListRequest(String vuneuId,int pageIndex, int page) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("vuneuId", vuneuId);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize",  10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url;
        // Same two-way choice as the search request: only page 1 selects the dynamics endpoint.
        if (page == 1) {
            url = "/api/intangibleculturalheritage/v1/pcOrApp-getDynamList";
        }else{
            url = "/api/intangibleculturalheritage/v1/pcOrApp-getPolicyList";
        }
        HttpManager.post(url)
                .upJson(jsonObject.toString())
                .execute(InfomationBean.class)
                .subscribe(new ProgressSubscriber<InfomationBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(InfomationBean bean) {
                        getV().loadListData(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Same code mapping as the search request, so both list methods drive
                        // loadEmptyList identically.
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
     * Requests the filter options with a fixed key and a fixed area name; the response goes to
     * getFiltrateResult, and a failed request makes no call on the view.
     */
    public void getFiltrate(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("key", "1004");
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

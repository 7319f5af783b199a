package com.elveza.app.ui.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SubscribeCultureBean;
import com.elveza.app.ui.fragment.subscribe.CultureListFragment;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

/**
 * Loads culture-delivery lists for CultureListFragment: a small hot list, a filtered paged list
 * and the filter options, each posted through HttpManager and delivered to the fragment returned
 * by getV(). The filtered list leaves out any filter passed as "-", and on failure hands the
 * fragment null so a callback always follows; the hot list and filter calls stay silent on error.
 */
public class SubscribeCulturePresent extends XPresent<CultureListFragment> {
    /**
     * Fixed request for the first page of six items with sort 7, delivered through loadHotList
     * rather than loadListData.
     */
    public void getListRequest() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("sort", 7);
            json.put("PageIndex", 1);
            json.put("PageSize", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandPageList")
                .upJson(json.toString())
                .execute(SubscribeCultureBean.class)
                .subscribe(new ProgressSubscriber<SubscribeCultureBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(SubscribeCultureBean subscribeCultureBean) {
                        getV().loadHotList(subscribeCultureBean);
                    }

                    // Empty without super, so a failed hot list neither reaches the fragment nor
                    // runs ProgressSubscriber's own error handling.
                    @Override
                    public void onError(ApiException ex) {
                    }
                });
    }

    /**
     * The body carries no coordinates, and a sort of 0 is left out entirely.
     */
    public void getListRequest(String typeId, String areaId, String venueId, String serviceType, int sort, int page) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            if (!"-".equals(typeId)) {
                json.put("typeId", typeId);
            }
            if (!"-".equals(areaId)) {
                json.put("areaId", areaId);
            }
            if (!"-".equals(venueId)) {
                json.put("venueId", venueId);
            }
            // serviceType is sent as a number, so "2" goes out as 2; a non-numeric value throws
            // NumberFormatException, which the JSONException catch does not take, so no request is
            // posted.
            if (!"-".equals(serviceType) && !TextUtils.isEmpty(serviceType)) {
                json.put("serviceType", Integer.parseInt(serviceType));
            }
            if (sort != 0) {
                json.put("sort", sort);
            }
            json.put("PageIndex", page);
            json.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandPageList")
                .upJson(json.toString())
                .execute(SubscribeCultureBean.class)
                .subscribe(new ProgressSubscriber<SubscribeCultureBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(SubscribeCultureBean subscribeCultureBean) {
                        getV().loadListData(subscribeCultureBean);
                    }

                    // Runs the default error handling first, then passes null so the fragment can
                    // end its loading state and must be ready for a null bean.
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        getV().loadListData(null);
                    }
                });
    }

    //查询条件字典项值列表
    public void getFiltrate() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The key selects the culture filter options; areaName is the same fixed literal used
            // by the other presenters.
            json.put("key", "3003");
            json.put("areaName", "章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(json.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV().getContext()) {
                    @Override
                    public void onSuccess(ScreenBean screenBean) {
                        getV().getFiltrateResult(screenBean);
                    }

                    @Override
                    public void onError(ApiException ex) {
                    }
                });
    }
}

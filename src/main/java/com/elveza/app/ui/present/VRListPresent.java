package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.VRListBean;
import com.elveza.app.ui.activity.vr.VRListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

/**
 * Presenter for the panorama list (全景展厅): one page of panoramas for the chosen type, area and
 * sort, and the filter options. Pages count from 0.
 */
public class VRListPresent extends XPresent<VRListActivity> {

    /**
     * 全景列表, in the given sort order. "0" for type or area means no filter, and that key is left
     * out of the body.
     */
    public void getListRequest(int sort, String type, String areaId, int pageIndex) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("orderBy", sort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(jsonObject, type, areaId, pageIndex);
    }

    /**
     * 全景列表, in the server's default order.
     */
    public void getListRequest(String type, String areaId, int pageIndex) {
        request(new BaseJsonObject(), type, areaId, pageIndex);
    }

    private void request(BaseJsonObject jsonObject, String type, String areaId, int pageIndex) {
        try {
            if (!"0".equals(type)) {
                jsonObject.put("type", type);
            }
            if (!"0".equals(areaId)) {
                jsonObject.put("streetId", areaId);
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getResourceList")
                .upJson(jsonObject.toString())
                .execute(VRListBean.class)
                .subscribe(new ProgressSubscriber<VRListBean>(getV()) {
                    @Override
                    public void onSuccess(VRListBean bean) {
                        getV().loadListData(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // 101 and 103: nothing at all; 102: no page past the end.
                        switch (e.getCode()) {
                            case 101:
                            case 103:
                                getV().loadEmptyList(true);
                                break;
                            case 102:
                                getV().loadEmptyList(false);
                                break;
                        }
                    }
                });
    }

    /**
     * 筛选条件: panorama types and areas.
     */
    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("key", "1003");
            jsonObject.put("areaName", "章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(getV()) {
                    @Override
                    public void onSuccess(ScreenBean bean) {
                        getV().getFiltrateResult(bean);
                    }
                });
    }
}

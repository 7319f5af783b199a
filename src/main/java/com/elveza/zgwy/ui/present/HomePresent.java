/*
 * Holds a single private method that posts a paged request for the circle list and subscribes with
 * the home fragment's context. Both subscriber callbacks are empty, so neither a result nor an
 * error reaches the view.
 */
package com.elveza.zgwy.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.bean.CircleBean;
import com.elveza.zgwy.ui.fragment.HomeFragment;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class HomePresent extends XPresent<HomeFragment> {

    private void getData(int pageIndex) {
        BaseJsonObject request = new BaseJsonObject();
        try {
            // Unlike the other presenters here, the paging keys are capitalised as PageIndex and
            // PageSize.
            request.put("PageIndex", pageIndex);
            request.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/cultures/v1/getAll-circleList")
                .upJson(request.toString())
                .execute(CircleBean.class)
                .subscribe(new ProgressSubscriber<CircleBean>(getV().getContext()) {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(CircleBean bean) {

                    }
                });
    }
}

package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.SubscribeGalleryBean;
import com.elveza.app.bean.SubscribeSiteBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

/**
 * Loads one page of the bookable sites or exhibition halls of the 预约 tab (activities and culture
 * deliveries have their own presents). The decoded page goes to the view's loadData; a failed request hands it null
 * so the view can stop its refresh and show the empty state.
 */
public class SubscribeSitePresent<V extends BaseListFragment & PrensentInterface.Presenter> extends XPresent<V> {

    private static final int PAGE_SIZE = 10;

    //场地列表
    public void getSiteList(int page) {
        HttpManager.post("/api/reserve/v1/pcOrApp-getPageList")
                .upJson(pageJson(page))
                .execute(SubscribeSiteBean.class)
                .subscribe(new ListSubscriber<SubscribeSiteBean>());
    }

    //展厅列表
    public void getGalleryList(int page) {
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList")
                .upJson(pageJson(page))
                .execute(SubscribeGalleryBean.class)
                .subscribe(new ListSubscriber<SubscribeGalleryBean>());
    }

    private String pageJson(int page) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("PageIndex", page);
            json.put("PageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private class ListSubscriber<T> extends ProgressSubscriber<T> {

        ListSubscriber() {
            super(getV().getActivity(), false);
        }

        @Override
        public void onSuccess(T bean) {
            if (hasV()) {
                getV().loadData(bean);
            }
        }

        @Override
        public void onError(ApiException e) {
            super.onError(e);
            if (hasV()) {
                getV().loadData(null);
            }
        }
    }
}

/*
 * Loads the information list for InfomationListFragment and its filter options. Two getListRequest
 * overloads post to the same list endpoint. One filters by title and optional type, the other by
 * venue id, and both pass results to loadListData and map error codes onto loadEmptyList or
 * loadThrowable. Each subscriber takes its context from the fragment, so the fragment must be
 * attached to the presenter when a request starts.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.InfomationBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.fragment.featured.InfomationListFragment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class FeaturedpInfomationPresent extends XPresent<InfomationListFragment> {

    public void getListRequest(String title, int type, int index) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // A type of 0 is left out of the body, so the list is not narrowed by type; title is
            // sent in every case.
            if (type != 0) {
                jsonObject.put("type", type);
            }
            jsonObject.put("title", title);
            jsonObject.put("pageIndex", index);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<InfomationBean>post("/api/intangibleculturalheritage/v1/pcOrApp-getDynamList")
                .upJson(jsonObject.toString())
                .execute(InfomationBean.class).subscribe(new ProgressSubscriber<InfomationBean>(getV().getContext()) {
            @Override
            public void onSuccess(InfomationBean result) {
                getV().loadListData(result);
            }

            @Override
            public void onError(ApiException exception) {
                // 101 and 103 pass true to `loadEmptyList`, and 102 passes false. Any other code
                // goes to `loadThrowable`.
                int code = exception.getCode();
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
                    default:
                        getV().loadThrowable(exception);
                        break;
                }
            }
        });
    }

    /**
     * Same endpoint and page size as the title/type overload, but the body carries only the venue
     * id and page index; the error handling is identical.
     */
    public void getListRequest(String venueld,int index) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("vuneuId", venueld);
            jsonObject.put("pageIndex", index);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<InfomationBean>post("/api/intangibleculturalheritage/v1/pcOrApp-getDynamList")
                .upJson(jsonObject.toString())
                .execute(InfomationBean.class).subscribe(new ProgressSubscriber<InfomationBean>(getV().getContext()) {
            @Override
            public void onSuccess(InfomationBean result) {
                getV().loadListData(result);
            }

            @Override
            public void onError(ApiException exception) {
                int code = exception.getCode();
                // onComplete runs before the view is updated, whatever the error code.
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
                    default:
                        getV().loadThrowable(exception);
                        break;
                }
            }
        });
    }

    /**
     * Requests filter options with a fixed key and area name, the same call shape as the club
     * filter but with a different key; a failure only closes the progress dialog.
     */
    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("key", "1004");
            jsonObject.put("areaName", "章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<ScreenBean>post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class).subscribe(new ProgressSubscriber<ScreenBean>(getV().getContext()) {
            @Override
            public void onSuccess(ScreenBean result) {
                // The ScreenBean goes to the view as parsed, with no filtering here.
                getV().getFiltrateResult(result);
            }

            @Override
            public void onError(ApiException exception) {
                dismissDialog();
            }
        });
    }
}

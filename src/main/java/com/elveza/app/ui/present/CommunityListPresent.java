/*
 * Fetches community entries page by page, plus the category types used to filter them, and hands
 * each result to CommunityActivity. The list request receives a typed CommunityBean. The filter
 * request takes the raw response string and unpacks it with fastjson.
 */
package com.elveza.app.ui.present;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveza.app.bean.CommunityBean;
import com.elveza.app.bean.community.CommunityType;
import com.elveza.app.ui.activity.community.CommunityActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.json.JSONException;

public class CommunityListPresent  extends XPresent<CommunityActivity> {

    /**
     * `createType` is sent as a string. A successful result is logged and passed to the view.
     */
    public void getListRequest(String type,int index) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // "-" (全部) leaves createType out.
            if (!"-".equals(type)) {
                jsonObject.put("createType",type);
            }
            // pageIndex comes from the caller and pageSize is fixed at 10.
            jsonObject.put("pageIndex", index);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outgoing body is logged under the BaseActivity tag before the request is sent.
        Log.d("BaseActivity", "getListRequest: "+jsonObject.toString());
        HttpManager.<CommunityBean>post("/api/createCulture/v1/pcOrApp-frontCreateCultureList")
                .upJson(jsonObject.toString())
                .execute(CommunityBean.class).subscribe(new ProgressSubscriber<CommunityBean>(getV()) {
            @Override
            public void onSuccess(CommunityBean result) {
                Log.d("BaseActivity", "onSuccess: "+result);
                getV().loadListData(result);
            }

            @Override
            public void onError(ApiException exception) {

            }
        });
    }


    /**
     * Requests the child entries of a fixed dictionary node, with venue and area put as null, to
     * fill the type filter.
     */
    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("nodeName", "1009");
            jsonObject.put("venueId",null);
            jsonObject.put("areaId",null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.<String>post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(jsonObject.toString())
                .execute(String.class).subscribe(new ProgressSubscriber<String>(getV()) {
            @Override
            public void onSuccess(String result) {
                // The response is parsed in two stages: objects is turned back into text and
                // parsed as its own object, and its list array becomes CommunityType items.
                JSONObject resultObject = JSON.parseObject(result);
                int state = resultObject.getInteger("state");
                // The view receives the types only when state is 1 and objects parses to a
                // non-null object; otherwise nothing is reported.
                if (state == 1) {
                    JSONObject stringObject = JSON.parseObject(resultObject.get("objects").toString());
                    if (stringObject != null) {
                        List<CommunityType> list = JSON.parseArray(stringObject.get("list").toString(), CommunityType.class);

                        getV().getFiltrateResult(list);
                    }
                }
            }
            @Override
            public void onError(ApiException exception) {

            }
        });
    }

}

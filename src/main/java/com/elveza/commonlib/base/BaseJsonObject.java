/*
 * Builds a JSON request body that starts pre-filled. It adds browseIp from the cached androidID
 * value, plus venueId and areaId from shared preferences when they are non-empty, so every request
 * built on it carries them. A JSON error here is printed, and the body keeps whatever was put
 * before the error.
 */
package com.elveza.commonlib.base;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elveza.commonlib.app.Latte;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonObject extends JSONObject {
    public BaseJsonObject() {
        try {
            ACache aCache = ACache.get(Latte.getApplicationContext());
            put("browseIp", aCache.getAsString("androidID"));
            String station_areaid = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_areaid", null);
            String station_venueid = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_venueid", null);
            if (!TextUtils.isEmpty(station_venueid)) {
                put("venueId", station_venueid);
            }
            if (!TextUtils.isEmpty(station_areaid)) {
                put("areaId", station_areaid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

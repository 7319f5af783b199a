/*
 * Gets the device location through the Baidu location SDK, packs it into a JSON string and posts
 * that string to a caller's Handler. location() must run first: it stores the application context
 * and the handler, creates the client, applies the options through InitLocation, registers the
 * listener and starts the client. MyLocationListener turns each report into JSON or a failure text
 * and passes it to sendBroadCast. On success, sendBroadCast stops the client and sends the string
 * as Message.obj. On failure, it only shows a toast and leaves the client running, so reports keep
 * arriving until one succeeds.
 */
package com.elveza.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.log.XLog;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUitls {

    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    Context context;

    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "bd09ll";
    Handler locationHandle;

    public void location(Context context, Handler locationHandle) {

        // Only the application context is kept, because the listener and toast may outlive the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.locationHandle = locationHandle;
        mLocationClient = new LocationClient(this.context);
        myLocationListener = new MyLocationListener();

        InitLocation();

        mLocationClient.registerLocationListener(myLocationListener);

        mLocationClient.start();
    }

    /**
     * Calls setLocOption on mLocationClient, so it only works after location() has created the
     * client.
     */
    public void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//可选，设置定位模式，默认高精度
        option.setCoorType(tempcoor);//可选，设置返回经纬度坐标类型，默认gcj02  百度地图SDK输出经纬度坐标类型为bd09ll
        // A 1000 ms scan span makes the SDK report repeatedly until sendBroadCast stops it.
        option.setScanSpan(1000);//1秒
        option.setIsNeedAddress(true);//获取详细地址信息
        option.setOpenGps(true);//打开gps
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
        option.setIsNeedLocationPoiList(true);//可以获取POI列表
        option.setIgnoreKillProcess(true);//可选，定位SDK内部是一个Service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        mLocationClient.setLocOption(option);
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes count as success. A null location or any other
            // type code is reported with the failure text.
            if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                sendBroadCast("定位失败");
                return;
            } else {
                List<Poi> poi_list = location.getPoiList();
                int poi_list_size = poi_list.size();

                JSONObject locationJsonObject = new JSONObject();

                try {
                    locationJsonObject.put("longitude", location.getLongitude());
                    locationJsonObject.put("latitude", location.getLatitude());
                    locationJsonObject.put("province", location.getProvince());
                    locationJsonObject.put("city", location.getCity());
                    locationJsonObject.put("district", location.getDistrict());
                    locationJsonObject.put("street", location.getStreet());
                    locationJsonObject.put("address", location.getAddrStr());

                    JSONArray POIJsonArray = new JSONArray();

                    // Only POI names are kept, in the order the SDK lists them.
                    for (int i = 0; i < poi_list_size; i++) {
                        POIJsonArray.put(poi_list.get(i).getName());
                    }

                    locationJsonObject.putOpt("poiList", POIJsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If a put throws, the partly filled object is still sent.
                sendBroadCast(locationJsonObject.toString());
            }
        }
    }

    public void sendBroadCast(String location_str) {
        XLog.d(location_str);
        // The failure text from onReceiveLocation is the marker here. Any success string is JSON,
        // so it can never equal it.
        if (!"定位失败".equals(location_str)) {
            // Unregistering and stopping end further reports once the first good fix is handed on.
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();

            // obtainMessage binds the message to this handler. Only obj is set, to the JSON
            // string, and what stays at its default.
            Message message = locationHandle.obtainMessage();
            message.obj = location_str;
            locationHandle.sendMessage(message);

        } else {
            // The client keeps running on failure, so this toast can repeat at the scan rate,
            // about once a second, until a fix succeeds.
            Toast.makeText(context, "定位失败!", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Shows a city picker with five fixed hot cities and a preset located city, and lets the user
 * locate again from inside the picker. Picking a city only shows its name in a toast. Locating
 * again calls LocationUitls with locationHandle, and that handler updates the picker's located
 * city from the result. The shared instance keeps the hot-city list and the handler for as long as
 * the process runs.
 */
package com.elveza.zgwy.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.log.XLog;

import com.google.gson.Gson;
import com.elveza.commonlib.app.Latte;
import com.elveza.app.bean.Location;
import com.elveza.app.utils.LocationUitls;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择工具
 */


public class SelectCityUtil {

    private static SelectCityUtil mInstance;
    /**
     * Field initializers run before the constructor body, so hotCities already exists here even
     * though it is declared below. The list is filled once per instance.
     */
    private SelectCityUtil(){
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
    }

    /**
     * Creates the instance lazily with a double check, so every caller gets the same list and
     * handler.
     */
    public static SelectCityUtil getInstance() {
        if (mInstance == null) {
            synchronized (SelectCityUtil.class) {
                if (mInstance == null) {
                    mInstance = new SelectCityUtil();
                }
            }
        }
        return mInstance;
    }

    private final List<HotCity> hotCities = new ArrayList<>();



    public void select(final AppCompatActivity activity){

        // The located city starts as the same fixed city used on failure below, so a failed locate
        // leaves the entry unchanged.
        CityPicker.getInstance()
                .setFragmentManager(activity.getSupportFragmentManager())
                .enableAnimation(true)
                .setLocatedCity(new LocatedCity("重庆", "重庆", "5998598"))
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // The picked city is only toasted. Nothing is stored or returned to the
                        // caller.
                        Toast.makeText(Latte.getApplicationContext(), data.getName(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLocate() {

                        // 重新定位
                        LocationUitls locationUitls = new LocationUitls();
                        // A new LocationUitls is created for each request, and the captured
                        // activity and this instance's handler are passed to it.
                        locationUitls.location(activity,locationHandle);
                    }
                })
                .show();

    }

    /**
     * 处理定位结果
     */
    @SuppressLint("HandlerLeak")
    public Handler locationHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String: either "定位失败" or JSON matching Location. On failure the
            // picker is told the lookup failed, keeping the initial located city.
            String address =(String) msg.obj;
            if (!"定位失败".equals(address)){
                XLog.d("定位结果:"+address);
                // Gson maps the JSON into Location, and only its city field is read after that.
                Gson gson = new Gson();
                Location locationInfo = gson.fromJson(address,Location.class);
                // The found city fills both the name and the province, while the code passed is
                // the same fixed value whatever city is found.
                CityPicker.getInstance().locateComplete(new LocatedCity(locationInfo.city, locationInfo.city, "101280601"), LocateState.SUCCESS);
            } else {
                CityPicker.getInstance().locateComplete(new LocatedCity("重庆", "重庆", "5998598"), LocateState.FAILURE);
            }

        }
    };
}

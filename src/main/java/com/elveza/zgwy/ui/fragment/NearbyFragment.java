/*
 * Shows a small Baidu map preview centred on the device's position above a tab strip of four
 * nearby lists, and routes taps to the search and full-map screens. initData styles the status
 * bar, then initMap sets up the map and starts a LocationClient whose MyLocationListener feeds
 * fixes back into the shared mMap, and finally initFragment links the ViewPager with the
 * QMUITabSegment. The first fix recentres the map and caches the location details. The lifecycle
 * overrides pass resume, pause and destroy on to the MapView and release the location client and
 * status-bar setup.
 */
package com.elveza.zgwy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.utils.TextUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.FragmentAdapter;
import com.elveza.zgwy.bean.Location;
import com.elveza.zgwy.ui.activity.nearby.NearbyMapActivity;
import com.elveza.zgwy.ui.activity.nearby.NearbySearchActivity;
import com.elveza.zgwy.ui.fragment.nearby.NearbyListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyFragment extends BaseListFragment {
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.mapview)
    MapView mapView;

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;

    private ImmersionBar mImmersionBar;

    private FragmentAdapter adapter;

    /**
     * The returned layout holds the MapView bound to mapView, so the SDK is set up here, ahead of
     * every map call in initMap.
     */
    @Override
    public int getLayoutId() {
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(context.getApplicationContext());
        return R.layout.fragment_nearby;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The ImmersionBar is kept in a field so onDestroy can release it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.title_bg_color)
                .init();


        // Both steps use bound views without null checks, so the views must already be bound when
        // initData runs.
        initMap();

        initFragment();
    }

    private void initMap() {
        mapView.showScaleControl(false);//比例
        mapView.showZoomControls(false);//缩放按钮
        mapView.setLogoPosition(LogoPosition.logoPostionCenterBottom);//logo的位置
        // Hides the child at index 1 of the MapView only when it is an ImageView or ZoomControls.
        // Any other kind of child, or a map with fewer than two children, is left as it is.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // mMap is shared with MyLocationListener, which dereferences it on every fix. The listener
        // is created and started only further down, so mMap is always set before a fix can arrive.
        mMap = mapView.getMap();
        // Gestures are switched off below, so a tap cannot pan or zoom the preview. Instead it
        // opens the full NearbyMapActivity.
        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Router.newIntent(context).to(NearbyMapActivity.class).launch();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unhandled here.
                return false;
            }
        });
        //关闭全部手势
        mMap.getUiSettings().setAllGesturesEnabled(false);
        //样式，zoom放大倍数
        mMap.setMapStatus(MapStatusUpdateFactory.
                newMapStatus(new MapStatus.Builder().zoom(12).build()));
        //开启定位图
        mMap.setMyLocationEnabled(true);
        //绘制marker
        BitmapDescriptor bed = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        // The position marker uses the icon_gcoding drawable in NORMAL mode. The map is recentred
        // by hand only once, in MyLocationListener.
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        MyLocationConfiguration config =
                new MyLocationConfiguration(mCurrentMode, true, bed, 0, 0);
        mMap.setMyLocationConfiguration(new
                MyLocationConfiguration(mCurrentMode, false, bed, 0, 0));

        // 定位初始化
        mMyLocationListener = new MyLocationListener();
        // The client and its listener are kept in fields so onDestroy can unregister and stop
        // them.
        mLocationClient = new LocationClient(context);
        // 注册监听函数
        mLocationClient.registerLocationListener(mMyLocationListener);
        //设置定位参数
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置是否需要卫星定位，默认为false
        option.setOpenGps(true);
        //可选，是否需要地址信息，默认为不需要，即参数为false
        option.setIsNeedAddress(true);
        // bd09ll coordinates are what the Baidu map uses, so each fix is passed straight to
        // MyLocationData and LatLng without conversion.
        option.setCoorType("bd09ll");
        // Requests a fix every 10000 ms, that is every 10 seconds while the client runs. Each fix
        // moves the marker, but only the first one recentres the map.
        option.setScanSpan(10000);

        mLocationClient.setLocOption(option);

        // 开启定位
        mLocationClient.start();

    }


    private void initFragment() {
        List<String> title = new ArrayList<>();
        title.add("场馆");
        title.add("场地");
        title.add("展厅");
        title.add("活动");

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            // Each list gets its tab index and that index plus one, so the four tabs receive
            // (0,1), (1,2), (2,3) and (3,4).
            fragments.add(NearbyListFragment.newInstance(i, i + 1));
        }


        adapter = new FragmentAdapter(getChildFragmentManager(), title, fragments);

        viewPager.setAdapter(adapter);
        // Tabs are added in the same order as the titles and fragments, so tab i maps to page i
        // once setupWithViewPager links them.
        for (int i = 0; i < title.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }

        mTabSegment.setupWithViewPager(viewPager);

        mTabSegment.setMode(1);

        mTabSegment.setHasIndicator(true);

        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    /**
     * The search icon and the map view each launch a screen through Router. initMap also gives the
     * map its own click listener that opens the same NearbyMapActivity.
     */
    @OnClick({R.id.search_iv, R.id.mapview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                Router.newIntent(context).to(NearbySearchActivity.class).launch();
                break;
            case R.id.mapview:
                Router.newIntent(context).to(NearbyMapActivity.class).launch();
                break;
        }
    }

    /**
     * Stays true until the first fix is handled, and gates the one-time recentring and caching in
     * MyLocationListener.
     */
    private boolean isFristLocation = true;
    //定位客户端
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    //地图
    private BaiduMap mMap;

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Null fixes are dropped, and so are fixes that arrive when mapView is null.
            if (location == null || mapView == null) {
                return;
            }

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mMap.setMyLocationData(locData);
            // The flag is cleared before anything is cached. If the first fix has no city, later
            // fixes only move the marker and cache nothing.
            if (isFristLocation) {
                isFristLocation = false;

                //设置缩放级别
                com.baidu.mapapi.model.LatLng myLocation = new com.baidu.mapapi.model.LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(myLocation).zoom(12.0f);
                //动画
                mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Builds JSON from the fix and lets Gson map it onto Location, so these keys must
                // match the names Gson uses for Location's fields. The city is read back from the
                // mapped object.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("longitude", location.getLongitude());
                    jsonObject.put("latitude", location.getLatitude());
                    jsonObject.put("province", location.getProvince());
                    jsonObject.put("city", location.getCity());
                    jsonObject.put("address", location.getAddrStr());
                    Gson gson = new Gson();
                    Location locationInfo = gson.fromJson(jsonObject.toString(), Location.class);
                    // The cache entry under key "city" is written only when the city is non-empty;
                    // otherwise whatever the cache already held stays.
                    if (!TextUtils.isEmpty(locationInfo.city)) {
                        ACache.get(context).put("city", locationInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before the client stops, so no fix reaches it after the map
        // view is destroyed below.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}

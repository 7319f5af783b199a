/*
 * Shows a nearby screen that pairs a Baidu map, centred on the device's location, with four tabbed
 * lists. doInit snapshots the station stored in shared preferences into curStation, sets up the
 * map and location client, and builds the tabs. reInitData compares that snapshot with the current
 * preferences so the screen can be rebuilt through reInit when the station changes.
 * MyLocationListener receives a fix every ten seconds and moves the marker each time, but centres
 * the map and caches the city only on the first valid fix. Taps on the map or search icon open the
 * full map or search screen, and the lifecycle callbacks forward to the MapView and stop the
 * location client.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.cache.SharedPref;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.app.R;
import com.elveza.app.bean.Location;
import com.elveza.app.bean.StationBean;
import com.elveza.app.ui.activity.nearby.NearbyMapActivity;
import com.elveza.app.ui.activity.nearby.NearbySearchActivity;
import com.elveza.app.ui.fragment.nearby.NearbyListFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyFragment extends BaseListFragment {
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private FragmentAdapter adapter;

    private LocationClient mLocationClient;
    private BaiduMap mMap;
    /**
     * Cleared by the first accepted fix, so later fixes only move the marker and never re-centre
     * the map or rewrite the cached city.
     */
    private boolean isFristLocation = true;
    /**
     * Station read from preferences at the last doInit; null until then.
     */
    private StationBean curStation;

    @Override
    public int getLayoutId() {
        // The map SDK has to be initialized before a MapView is created, and doing it here puts
        // that ahead of the layout that holds one.
        SDKInitializer.initialize(context.getApplicationContext());
        return R.layout.fragment_nearby;
    }

    @Override
    protected boolean reInitData() {
        // Before the first doInit there is no snapshot, so this asks for initialization.
        if(curStation == null) return true;
        String name = SharedPref.getInstance(Latte.getApplicationContext()).getString("cur_station",null);
        String venueId = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_venueid",null);
        String areaId = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_areaid",null);
        StationBean newStation = new StationBean(name,venueId,areaId,0l);
        // Returns true when the stored station differs from the snapshot per StationBean.equals;
        // both beans get 0 as the fourth argument, so that value is the same on both sides.
        return !curStation.equals(newStation);
    }

    @Override
    protected void reInit() {
        doInit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doInit();
    }

    private void doInit() {
        String name = SharedPref.getInstance(Latte.getApplicationContext()).getString("cur_station",null);
        String venueId = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_venueid",null);
        String areaId = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_areaid",null);
        // Uses the same three preference keys as reInitData, so the two snapshots stay comparable.
        curStation = new StationBean(name,venueId,areaId,0l);
        initMap();
        initFragment();
    }

    private void initMap() {
        // 不显示地图上比例尺
        mapView.showScaleControl(false);
        // 不显示地图缩放控件（按钮控制栏）
        mapView.showZoomControls(false);
        // 百度地图LoGo的位置：底部居中
        mapView.setLogoPosition(LogoPosition.logoPostionCenterBottom);

        // 隐藏logo
        View child = mapView.getChildAt(1);
        // Hides the child at index 1 only when it is an ImageView or ZoomControls; any other child
        // at that index stays visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mMap = mapView.getMap();
        // A tap anywhere on the map opens the full map screen; POI taps return false and are not
        // handled here.
        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Router.newIntent(context).to(NearbyMapActivity.class).launch();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // 设置地图支持的手势操作
        mMap.getUiSettings().setAllGesturesEnabled(true);
        //设置地图默认缩放
        MapStatus mapStatus = new MapStatus.Builder().zoom(12f).build();
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mMap.setMapStatus(status);
        // 允许地图内的定位
        mMap.setMyLocationEnabled(true);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker, 0, 0);
        // Only this second configuration, with direction display off, is applied.
        config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, mCurrentMarker, 0, 0);
        mMap.setMyLocationConfiguration(config);
        // 开启定位服务
        MyLocationListener myLocationListener = new MyLocationListener();
        // doInit can run again through reInit, so any earlier client is stopped first to keep a
        // single client delivering fixes.
        if (mLocationClient != null) mLocationClient.stop();
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(myLocationListener);
        //通过LocationClientOption设置locationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true); // 设置地址信息
        option.setCoorType("bd09ll"); // 设置百度坐标系
        // The scan span is in milliseconds: 10 * 1000 requests a fix every 10 seconds.
        option.setScanSpan(10 * 1000); // 设置扫描间隔10秒
        //设置locationClientOption
        mLocationClient.setLocOption(option);
        //开启定位
        mLocationClient.start();
    }

    private void initFragment() {
        // Tab的标题集合
        List<String> titles = new ArrayList<>();
        titles.add("场馆");
        titles.add("场地");
        titles.add("展厅");
        titles.add("活动");
        // 为每个Tab添加一个fragment
        List<Fragment> fragments = new ArrayList<>();
        for (int k = 0; k < titles.size(); k++) {
            // Tab k gets newInstance(k, k + 1), so the four tabs are created with (0,1), (1,2),
            // (2,3) and (3,4).
            fragments.add(NearbyListFragment.newInstance(k,k + 1));
        }
        // Uses the child fragment manager because these pages live inside this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager(),titles,fragments);
        viewPager.setAdapter(adapter);
        // 添加Tab
        for (String title : titles) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        // 让Tab与ViewPager联动
        mTabSegment.setupWithViewPager(viewPager);

        //设置Tab模式
        mTabSegment.setMode(1);
        //是否需要指示器
        mTabSegment.setHasIndicator(true);
        //设置字体颜色
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        //设置字体选中后的颜色
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick({R.id.mapview, R.id.search_iv})
    public void onViewClicked(View view) {
        // Both ids lead to a new screen; other ids fall through with no action.
        switch (view.getId()) {
            case R.id.mapview:
                Router.newIntent(context).to(NearbyMapActivity.class).launch();
                break;
            case R.id.search_iv:
                Router.newIntent(context).to(NearbySearchActivity.class).launch();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class creates the view; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) mapView.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
        // fitsSystemWindows is off while the fragment is resumed and back on once it pauses.
        fitsSystemWindows(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
        fitsSystemWindows(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped here rather than in onDestroyView, so fixes can still arrive after
        // unbind nulls mapView; the listener's null check covers that gap.
        if (mLocationClient != null) mLocationClient.stop();
        if (mapView != null) mapView.onDestroy();
    }


    /**
     * An inner class, so it can reach mMap, mapView and isFristLocation of the fragment.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fix types pass; a null fix, any other type, or a null
            // mapView after unbind ends the call.
            if (location == null || mapView == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                return;
            }
            // The marker direction is fixed at 100 rather than taken from the fix; accuracy comes
            // from the fix radius.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 设置定位图标的方向
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mMap.setMyLocationData(locData);
            if (isFristLocation) {
                isFristLocation = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(12.0f);
                mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // The fix fields go through a JSONObject and Gson so they land in a Location bean
                // by field name.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("longitude", location.getLongitude());
                    jsonObject.put("latitude",location.getLatitude() );
                    jsonObject.put("province",location.getProvince() );
                    jsonObject.put("city",location.getCity() );
                    jsonObject.put("address",location.getAddrStr() );
                    Gson gson = new Gson();
                    Location locationBean = gson.fromJson(jsonObject.toString(), Location.class);
                    // The bean is cached under "city" only when a city was resolved, so a fix
                    // without an address leaves any earlier cached value.
                    if(!TextUtils.isEmpty(locationBean.city))
                        ACache.get(context).put("city",locationBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

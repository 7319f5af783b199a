/*
 * Shows a map that follows the device's location and, under it, a list of nearby places of one
 * chosen category; each row opens the matching details page. initMap starts periodic location
 * fixes that move the my-location marker and centres the map on the first one. initList and
 * initCategory prepare the list and the popup choices, and request asks the presenter for the
 * first page of the current type. The shared field type decides which request is sent, which
 * details screen a row opens and which popup entry is marked, so it changes together with the
 * label and a new request.
 */
package com.elveza.app.ui.activity.nearby;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.NearbyMapListAdapter;
import com.elveza.app.bean.NearbyBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.present.NearbyListPresent;
import com.elveza.app.weight.MapPopuWindow;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近地图: the map centred on the device, and below it the nearest places of one category (场馆,
 * 场地, 展厅 or 活动, picked in a popup) with their distance and a navigation button.
 */
public class NearbyMapActivity extends BaseActivity implements PrensentInterface.Presenter {
    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.category_tv)
    TextView categoryTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private BaiduMap mMap;
    private LocationClient mLocationClient;
    /**
     * True until the first usable fix, which centres the map. Later fixes only move the marker.
     */
    private boolean isFristLocation = true;
    private NearbyListPresent mPresent;
    private List<NearbyBean.nearby> list;
    private NearbyMapListAdapter adapter;
    /**
     * Popup entries, each a map holding a "key" from "1" to "4" and the category name under
     * "value".
     */
    private ArrayList<Map<String, String>> categoryList;
    /**
     * Created on the first click and reused afterwards.
     */
    private MapPopuWindow categoryPopuWindow;
    /**
     * 1 场馆, 2 场地, 3 展厅, 4 活动: the types of NearbyListFragment.
     */
    private int type = 1;

    @Override
    public int getLayoutId() {
        // Before the layout with the MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.activity_nearby_map;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("附近地图");
        initMap();
        initList();
        initCategory();
        mPresent = new NearbyListPresent(activity, this);
        request();
    }

    private void initMap() {
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        mMap = mapView.getMap();
        // The map starts at zoom 14 before any fix arrives. The later centring keeps this zoom
        // because it sets only the target.
        mMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14f).build()));
        mMap.setMyLocationEnabled(true);
        // NORMAL mode leaves the camera where it is, so centring is done by hand in the listener.
        // false turns off the direction arrow, and the last two arguments are the accuracy
        // circle's fill and stroke colours, here 0, a fully transparent ARGB value.
        mMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                false, BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding), 0, 0));
        mLocationClient = new LocationClient(activity);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Fixes that are not GPS, network or offline results are dropped, as is any fix
                // while mapView is null.
                if (location == null || mapView == null || (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                    return;
                }
                mMap.setMyLocationData(new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build());
                // The map follows the device only on the first fix, so the user's own moves stay.
                if (isFristLocation) {
                    isFristLocation = false;
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).build()));
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS on, in bd09ll coordinates, the system the Baidu map draws
        // in, so latitude and longitude go to the map unchanged.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // 10 * 1000 = 10000 ms, so a new fix arrives every ten seconds and each one updates the
        // marker.
        option.setScanSpan(10 * 1000);
        mLocationClient.setLocOption(option);
        // The listener and options are set before start so that the first fix is handled.
        mLocationClient.start();
    }

    private void initList() {
        list = new ArrayList<>();
        adapter = new NearbyMapListAdapter(R.layout.activity_nearby_map_list_item, list);
        recyclerView.verticalLayoutManager(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initCategory() {
        categoryList = new ArrayList<>();
        String[] names = {"场馆", "场地", "展厅", "活动"};
        for (int i = 0; i < names.length; i++) {
            Map<String, String> map = new HashMap<>();
            // Key i + 1 turns position 0 into type 1, matching the type numbers used by request
            // and onItemClick.
            map.put("key", String.valueOf(i + 1));
            map.put("value", names[i]);
            categoryList.add(map);
        }
        // type starts at 1, so the label starts as names[0], 场馆.
        categoryTv.setText(names[type - 1]);
    }

    /**
     * The first page of the chosen category, nearest first (sort 10), with no filter ("-").
     */
    private void request() {
        // A type outside 1 to 4 sends no request.
        switch (type) {
            case 1:
                mPresent.getVenueRequest("-", 10, 1);
                break;
            case 2:
                mPresent.getSiteRequest("-", "-", "-", 10, 1);
                break;
            case 3:
                mPresent.getGalleryRequest("-", "-", "-", 10, 1);
                break;
            case 4:
                mPresent.getActivityRequest("-", "-", "-", 10, 1);
                break;
        }
    }

    @OnClick(R.id.category_tv)
    public void onViewClicked(View view) {
        if (categoryPopuWindow == null) {
            categoryPopuWindow = new MapPopuWindow(activity, new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Map<String, String> category = categoryList.get(position);
                    categoryPopuWindow.dismiss();
                    // Position 2, for example, has key "3", so type becomes 3 and the gallery
                    // request is sent.
                    type = Integer.parseInt(category.get("key"));
                    categoryTv.setText(category.get("value"));
                    request();
                }
            }, categoryList);
        }
        if (categoryPopuWindow.isShowing()) {
            categoryPopuWindow.dismiss();
        } else {
            // The current type is passed as a string so it matches the "key" values of the
            // entries.
            categoryPopuWindow.getAdapter().setSelectItem(String.valueOf(type));
            showAsDropDown(categoryPopuWindow, categoryTv, 0, 0);
        }
    }

    @Override
    public void loadData(Object o) {
        // Only list pages are requested here.
        if (!(o instanceof NearbyBean)) {
            return;
        }
        NearbyBean bean = (NearbyBean) o;
        // The list is replaced rather than appended, since only first pages are requested and a
        // category change must drop the old rows.
        list.clear();
        if (bean.datas != null) {
            list.addAll(bean.datas);
        }
        adapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            xloading.showEmpty();
        } else {
            xloading.showContent();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Class<?> details;
        // The details screen depends on the current type, and default covers type 1, venues.
        switch (type) {
            case 2:
                details = SiteDetailsActivity.class;
                break;
            case 3:
                details = GalleryDetailsActivity.class;
                break;
            case 4:
                details = ActivityDetailsActivity.class;
                break;
            default:
                details = VenueDetailsActivity.class;
                break;
        }
        // Each details screen gets the row's id under "id".
        Router.newIntent(activity).putString("id", list.get(position).getId()).to(details).launch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the map is destroyed, so no fix reaches a destroyed map.
        mLocationClient.stop();
        mapView.onDestroy();
        super.onDestroy();
    }
}

// Stand-in for the Baidu Map SDK (a native SDK that this JVM host cannot load): the map of a MapView, only the members
// this app calls. It keeps the centre and zoom, the device position and how to show it, and reports taps to its click
// listener; its MapView shows the device position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapClickListener clickListener;
    private LatLng target;
    private float zoom = Float.NaN;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.status.target != null) {
            target = update.status.target;
        }
        if (!Float.isNaN(update.status.zoom)) {
            zoom = update.status.zoom;
        }
    }

    /** No animation here: the change applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.showMyLocation();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.showMyLocation();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.showMyLocation();
    }

    /** The device position to show, or null when the layer is off or no position is set. */
    MyLocationData shownLocation() {
        return myLocationEnabled ? myLocationData : null;
    }

    BitmapDescriptor myLocationMarker() {
        return myLocationConfiguration == null ? null : myLocationConfiguration.customMarker;
    }

    /**
     * A tap on the map. The stand-in has no projection from the screen to coordinates, so the point reported is the
     * map's centre (null before any centre is set).
     */
    void tap() {
        if (clickListener != null) {
            clickListener.onMapClick(target);
        }
    }
}

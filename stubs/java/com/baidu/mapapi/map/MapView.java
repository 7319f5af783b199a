// Stand-in for the Baidu Map SDK's MapView (a native SDK that this JVM host cannot load): only the members this app
// calls. No tiles are drawn; the view is a plain frame that shows the device position its map was given (marker image
// and coordinates as text), or nothing. Like the real map surface it takes the touches on it and reports a tap to the
// map's click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final TextView myLocationView;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        myLocationView = new TextView(context);
        myLocationView.setGravity(Gravity.CENTER_VERTICAL);
        myLocationView.setVisibility(View.GONE);
        addView(myLocationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        // The stand-in draws no scale bar.
    }

    public void showZoomControls(boolean show) {
        // The stand-in draws no zoom buttons.
    }

    public void setLogoPosition(LogoPosition position) {
        // The stand-in draws no logo.
    }

    public void onResume() {
        // Nothing is rendered, so there is nothing to resume, pause or release.
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void showMyLocation() {
        MyLocationData data = map.shownLocation();
        if (data == null) {
            myLocationView.setVisibility(View.GONE);
            return;
        }
        BitmapDescriptor marker = map.myLocationMarker();
        myLocationView.setCompoundDrawablesWithIntrinsicBounds(marker == null ? 0 : marker.resourceId, 0, 0, 0);
        myLocationView.setText(String.format(Locale.US, "%.6f, %.6f", data.latitude, data.longitude));
        myLocationView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap();
        }
        return true;
    }
}

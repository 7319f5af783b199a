// Stand-in for the Baidu Map SDK (a native SDK that this JVM host cannot load): how the map shows the device's own
// position. The stand-in map shows it as the marker image beside the position in text, so only the marker is kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.customMarker = customMarker;
    }
}

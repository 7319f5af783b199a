// Stand-in for the Baidu Map SDK (a native SDK that this JVM host cannot load): a change of the map's centre and zoom.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}

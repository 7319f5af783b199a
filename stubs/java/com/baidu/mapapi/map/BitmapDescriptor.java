// Stand-in for the Baidu Map SDK (a native SDK that this JVM host cannot load): an image for a map marker, kept as its
// resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

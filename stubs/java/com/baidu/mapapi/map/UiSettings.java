// Stand-in for the Baidu Map SDK (a native SDK that this JVM host cannot load): the map's gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        // The stand-in map has no pan, zoom or rotate gestures; taps are reported whatever this says.
    }
}

// Stand-in for the Baidu Location SDK (a native SDK that this JVM host cannot load): the listener interface the app
// implements.
package com.baidu.location;

public interface BDLocationListener {
    /**
     * Called on the main thread with each report; null when the device has no fix.
     */
    void onReceiveLocation(BDLocation location);
}

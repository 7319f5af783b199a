// Stand-in for the Baidu Location SDK (a native SDK that this JVM host cannot load): the abstract listener the app
// extends.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    /**
     * Called on the main thread with each report; null when the device has no fix.
     */
    public abstract void onReceiveLocation(BDLocation location);
}

// Stand-in for the Baidu Location SDK (not served by the registry): the abstract listener the app extends.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    /**
     * Called on the main thread with each report; null when the device has no fix.
     */
    public abstract void onReceiveLocation(BDLocation location);
}

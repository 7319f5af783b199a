// Stand-in for the Baidu Location SDK (not served by the registry): the listener interface the app implements.
package com.baidu.location;

public interface BDLocationListener {
    /**
     * Called on the main thread with each report; null when the device has no fix.
     */
    void onReceiveLocation(BDLocation location);
}

// Stand-in for the Baidu Location SDK (a native SDK that this JVM host cannot load): the options the app sets on
// LocationClient.
package com.baidu.location;

public class LocationClientOption {
    /** Hight_Accuracy [sic, the SDK's name]: GPS and network together. */
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean openGps;
    boolean isNeedAddress;
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
        // Hight_Accuracy is the only mode: every enabled provider is read.
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setCoorType(String coorType) {
        // Coordinates are passed on as the device reports them (see LocationClient).
    }

    /**
     * Milliseconds between reports; below 1000 the client reports once.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationNotify(boolean locationNotify) {
        // Reports follow the scan span only.
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        // No POI source on this host: the POI list is always empty.
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        // No separate location process on this host.
    }
}

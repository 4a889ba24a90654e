// Stands in for AMap 3D map SDK's com.amap.api.maps.model.MyLocationStyle: how the map shows the
// user's location. The stand-in map draws nothing; it keeps the settings.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** The SDK's defaults: follow and rotate (4), shown, every second. */
    private int myLocationType = 4;
    private boolean myLocationShowing = true;
    private long interval = 1000;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        myLocationShowing = show;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}

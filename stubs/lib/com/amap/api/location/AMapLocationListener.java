// Stands in for AMap location SDK's com.amap.api.location.AMapLocationListener: receives each fix
// (or failure) from AMapLocationClient on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

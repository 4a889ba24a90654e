// Stands in for AMap location SDK's com.amap.api.location.AMapLocationClientOption: the settings of
// an AMapLocationClient request.
package com.amap.api.location;

public class AMapLocationClientOption {
    /** One fix per startLocation when true; otherwise updates keep coming until stopLocation. */
    boolean onceLocation;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** The sign-in purpose asks for a single fix, as in the SDK. */
    public void setLocationPurpose(AMapLocationPurpose purpose) {
        if (purpose == AMapLocationPurpose.SignIn) {
            onceLocation = true;
        }
    }

    public enum AMapLocationPurpose {
        SignIn
    }
}

// Stands in for AMap location SDK's com.amap.api.location.AMapLocation: a fix taken from Android's
// LocationManager, with the city and address of the nearest place of the
// stand-in place list, or a failure (error code other than 0) when no fix could be had.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PlaceList;

public class AMapLocation extends Location {
    private int errorCode;
    private String city = "";
    private String address = "";

    AMapLocation(Location fix, PlaceList.Place place) {
        super(fix);
        city = place.city;
        address = place.address;
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    /** 0 for a fix; otherwise the reason none was had. */
    public int getErrorCode() {
        return errorCode;
    }

    /** City name with its suffix, e.g. "北京市"; empty on failure. */
    public String getCity() {
        return city;
    }

    /** Full formatted address, e.g. "北京市东城区东长安街16号"; empty on failure. */
    public String getAddress() {
        return address;
    }
}

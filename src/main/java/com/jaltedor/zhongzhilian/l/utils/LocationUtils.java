package com.jaltedor.zhongzhilian.l.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location helpers.
 */
public class LocationUtils {

    /**
     * Whether the phone's location service is on: GPS or network location enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a LocationManager, the location service is reported as off.
        if (locationManager == null) {
            return false;
        }
        // Either provider is enough, so network-only location counts as on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}

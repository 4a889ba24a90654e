// Stands in for AMap location SDK's com.amap.api.location.AMapLocationClient. AMap's positioning
// (device scans plus AMap's servers) can't be had here, so the fix comes from Android's
// LocationManager, GPS or network provider (under Robolectric, ShadowLocationManager): the newest
// last known location if there is one, otherwise the first update. The city and address come from
// the nearest place of the stand-in place list. Results reach the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    /** AMap's codes for a missing location permission and for no fix from any source. */
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    /** How long a request waits for an update before it reports ERROR_NO_FIX (the SDK's default timeout). */
    private static final long TIMEOUT_MS = 30000;
    /** Update interval when updates keep coming (the SDK's default). */
    private static final long INTERVAL_MS = 2000;

    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mHandler.removeCallbacks(mTimeout);
            deliver(location);
        }
    };

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            fail(ERROR_NO_FIX);
        }
    };

    public AMapLocationClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        stopLocation();
        List<String> providers = new ArrayList<>();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        try {
            Location last = null;
            for (String provider : providers) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                final Location fix = last;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(fix);
                    }
                });
                if (mOption.onceLocation) {
                    return;
                }
            }
            for (String provider : providers) {
                // The interval is always INTERVAL_MS in this stub and no interval is read from the
                // option. The AMap client takes it from AMapLocationClientOption.setInterval.
                mLocationManager.requestLocationUpdates(provider, INTERVAL_MS, 0, mUpdates, Looper.getMainLooper());
            }
            if (last == null) {
                mHandler.postDelayed(mTimeout, providers.isEmpty() ? 0 : TIMEOUT_MS);
            }
        } catch (SecurityException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    fail(ERROR_NO_PERMISSION);
                }
            });
        }
    }

    public void stopLocation() {
        mLocationManager.removeUpdates(mUpdates);
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void deliver(Location fix) {
        AMapLocation location = new AMapLocation(fix, PlaceList.nearest(fix.getLatitude(), fix.getLongitude()));
        if (mOption.onceLocation) {
            stopLocation();
        }
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }

    private void fail(int errorCode) {
        if (mOption.onceLocation) {
            stopLocation();
        }
        if (mListener != null) {
            mListener.onLocationChanged(new AMapLocation(errorCode));
        }
    }
}

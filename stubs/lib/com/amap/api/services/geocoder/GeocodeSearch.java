// Stands in for AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch. AMap's geocoding web
// service can't be had here, so names are matched against the stand-in place list (PlaceList), and
// the listener is called later on the main thread, as the SDK does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** AMap's result code for a search that ran. */
    private static final int CODE_SUCCESS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result = new GeocodeResult(geocode(query));
                if (mListener != null) {
                    mListener.onGeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    /**
     * The places of the query's city that the name fits best. A name that holds a place's name or
     * address fits that place; one that names its district (in full), its city or its province fits
     * every place there, the list's first place of a city standing for the city itself.
     */
    private static List<GeocodeAddress> geocode(GeocodeQuery query) {
        List<GeocodeAddress> result = new ArrayList<>();
        String name = query.locationName == null ? "" : query.locationName.trim();
        if (name.isEmpty()) {
            return result;
        }
        List<PlaceList.Place> candidates = PlaceList.inCity(query.city);
        int best = 0;
        for (PlaceList.Place place : candidates) {
            best = Math.max(best, score(place, name));
        }
        if (best == 0) {
            return result;
        }
        for (PlaceList.Place place : candidates) {
            if (score(place, name) == best) {
                result.add(new GeocodeAddress(new LatLonPoint(place.latitude, place.longitude)));
            }
        }
        return result;
    }

    private static int score(PlaceList.Place place, String name) {
        int score = 0;
        if (name.contains(place.name) || name.contains(place.address)) {
            score += 16;
        }
        if (name.contains(place.district)) {
            score += 8;
        }
        if (name.contains(PlaceList.trim(place.city))) {
            score += 4;
        }
        if (name.contains(PlaceList.trim(place.province))) {
            score += 2;
        }
        return score;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}

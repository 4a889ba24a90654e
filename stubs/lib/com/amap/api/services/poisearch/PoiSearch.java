// Stands in for AMap search SDK's com.amap.api.services.poisearch.PoiSearch. AMap's POI web service
// can't be had here, so the search runs over the stand-in place list (PlaceList): by keyword within
// the query's city, or, with a bound, the places within its radius nearest first. The listener is
// called later on the main thread, as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** AMap's result code for a search that ran. */
    private static final int CODE_SUCCESS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        final Query query = mQuery;
        final SearchBound bound = mBound;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = new PoiResult(search(query, bound));
                if (mListener != null) {
                    mListener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query, final SearchBound bound) {
        String keyword = query.queryString == null ? "" : query.queryString.trim();
        List<PlaceList.Place> found = new ArrayList<>();
        List<PlaceList.Place> candidates = bound == null ? PlaceList.inCity(query.city) : PlaceList.PLACES;
        for (PlaceList.Place place : candidates) {
            if (!keyword.isEmpty() && !place.name.contains(keyword) && !place.address.contains(keyword)) {
                continue;
            }
            if (bound != null && distance(bound, place) > bound.radiusInMeters) {
                continue;
            }
            found.add(place);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PlaceList.Place>() {
                @Override
                public int compare(PlaceList.Place a, PlaceList.Place b) {
                    return Double.compare(distance(bound, a), distance(bound, b));
                }
            });
        }
        ArrayList<PoiItem> items = new ArrayList<>();
        for (PlaceList.Place place : found) {
            items.add(new PoiItem(new LatLonPoint(place.latitude, place.longitude), place.name, place.address));
        }
        return items;
    }

    private static double distance(SearchBound bound, PlaceList.Place place) {
        return PlaceList.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                place.latitude, place.longitude);
    }

    public static class Query {
        final String queryString;
        final String city;

        /**
         * @param query keyword matched against place names and addresses; empty matches all
         * @param ctgr  POI category; the place list has no categories, so it narrows nothing
         * @param city  Chinese city name (with or without its suffix) or adcode; empty means nationwide
         */
        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.city = city;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}

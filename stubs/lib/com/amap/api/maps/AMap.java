// Stands in for AMap 3D map SDK's com.amap.api.maps.AMap, the map controller. The native map engine
// and renderer can't run here, so nothing is drawn: the controller keeps the camera position,
// markers, my-location settings and UI settings the code sets (fields named after the SDK's getters,
// for tests to read), and reports each camera move to the camera listener later on the main thread,
// as the engine does once the frame is drawn.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> mapScreenMarkers = new ArrayList<>();
    /** The SDK's starting camera: Beijing, zoom 10. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private OnCameraChangeListener mCameraChangeListener;

    AMap() {
    }

    /**
     * Only records the flag; the SDK's map would also start locating and draw the my-location dot.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.apply(cameraPosition);
        cameraPosition = position;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraChangeListener != null) {
                    mCameraChangeListener.onCameraChange(position);
                    mCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mapScreenMarkers.add(marker);
        return marker;
    }

    /** Removes the markers; the my-location dot (not kept as a marker here) stays either way. */
    public void clear(boolean isKeepMyLocationOverlay) {
        mapScreenMarkers.clear();
    }

    /** Drops the camera reports not yet made; called when the MapView is destroyed. */
    void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}

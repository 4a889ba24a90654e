// Stands in for AMap 3D map SDK's com.amap.api.maps.CameraUpdateFactory: makes camera moves for
// AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        // Zoom is not clamped here, unlike the SDK's map.
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, position.zoom);
    }
}

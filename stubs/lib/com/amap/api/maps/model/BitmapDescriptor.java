// Stands in for AMap 3D map SDK's com.amap.api.maps.model.BitmapDescriptor: an icon for a marker.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

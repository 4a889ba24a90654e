// Stands in for AMap 3D map SDK's com.amap.api.maps.model.Marker: a marker on the map. The stand-in
// map draws nothing; it keeps each marker's position, icon and draggable flag.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        draggable = options.draggable;
    }
}

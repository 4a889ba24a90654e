// Stands in for AMap 3D map SDK's com.amap.api.maps.UiSettings: the map's on-screen controls. The
// stand-in map draws none; it keeps the settings.
package com.amap.api.maps;

public class UiSettings {
    /** The SDK's defaults. */
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;
    private int logoBottomMargin;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }
}

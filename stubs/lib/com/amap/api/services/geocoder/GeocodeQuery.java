// Stands in for AMap search SDK's com.amap.api.services.geocoder.GeocodeQuery: an address or place
// name to geocode, within a city (Chinese name, with or without its suffix, or adcode).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}

// Stands in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeResult. The app names it
// only in GeocodeSearch.OnGeocodeSearchListener and starts no reverse geocoding, so it has no members.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}

// Stand-in for GeocodeResult (AMap search SDK): forward geocoding result (never produced by the stand-in; the app only reverse-geocodes).
package com.amap.api.services.geocoder;

/**
 * Empty here, unlike the AMap class, which carries the query and the geocoded addresses.
 */
public class GeocodeResult {
}

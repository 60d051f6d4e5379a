// Stand-in for Projection (AMap map SDK): converts between map points and view pixels for the current camera (256-pixel tiles, local flat approximation).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final LatLng target;
    private final double lngPerPixel;
    private final double latPerPixel;
    private final int width, height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.lngPerPixel = degreesPerPixel(zoom);
        // Latitude scales linearly around the target here, unlike AMap's Mercator projection, so
        // points far from the target land off AMap's pixels.
        this.latPerPixel = lngPerPixel * Math.cos(Math.toRadians(target.latitude));
        this.width = width;
        this.height = height;
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng latLng) {
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - target.longitude) / lngPerPixel);
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - target.latitude) / latPerPixel);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double lng = target.longitude + (point.x - width / 2.0) * lngPerPixel;
        double lat = target.latitude - (point.y - height / 2.0) * latPerPixel;
        return new LatLng(lat, lng);
    }
}

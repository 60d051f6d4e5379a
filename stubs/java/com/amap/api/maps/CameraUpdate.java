// Stand-in for CameraUpdate (AMap map SDK): a camera change (centre and/or zoom, or a box to fit) applied by AMap.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int width, height, padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}

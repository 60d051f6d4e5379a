// Stand-in for AMapUtils (AMap map SDK): straight-line distance between two points.
package com.amap.api.maps;

import com.amap.api.StandInWorld;
import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        return StandInWorld.distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}

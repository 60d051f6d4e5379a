// Stand-in for RouteOverLay (AMap navigation SDK): draws a calculated route on an AMap as a line with start and end markers.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {

    private final AMap map;
    private final AMapNaviPath path;
    private Bitmap startBitmap, endBitmap;
    private boolean trafficLine = true;
    private Polyline line;
    private final List<Marker> markers = new ArrayList<>();

    /**
     * The context is ignored here.
     */
    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        this.startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        this.endBitmap = bitmap;
    }

    /** The stand-in has no traffic data: the line is one colour either way. */
    public void setTrafficLine(boolean trafficLine) {
        this.trafficLine = trafficLine;
    }

    public void addToMap() {
        removeFromMap();
        if (path == null || path.getCoordList().isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng p : path.getCoordList()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        // The line always has one fixed colour and width here, and only the start and end get
        // markers; the SDK's overlay also marks waypoints.
        line = map.addPolyline(points, Color.rgb(60, 140, 255), 12f);
        addMarker(points.get(0), startBitmap);
        addMarker(points.get(points.size() - 1), endBitmap);
    }

    private void addMarker(LatLng position, Bitmap bitmap) {
        MarkerOptions options = new MarkerOptions().position(position);
        if (bitmap != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        markers.add(map.addMarker(options));
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}

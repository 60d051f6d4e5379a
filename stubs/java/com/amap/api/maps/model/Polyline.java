// Stand-in for Polyline (AMap map SDK): a line kept by the map (drawn by route overlays).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final Marker.Owner owner;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(Marker.Owner owner, List<LatLng> points, int color, float width) {
        this.owner = owner;
        this.points = new ArrayList<>(points);
        this.color = color;
        this.width = width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        owner.onPolylineRemoved(this);
    }
}

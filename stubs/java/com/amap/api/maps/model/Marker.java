// Stand-in for Marker (AMap map SDK): a marker kept by the map; moving or removing it redraws the map.
package com.amap.api.maps.model;

public class Marker {

    /** The map that holds markers and lines: told when one moves or is removed. */
    public interface Owner {
        void onMarkerChanged(Marker marker, boolean removed);

        void onPolylineRemoved(Polyline polyline);
    }

    private final Owner owner;
    private final BitmapDescriptor icon;
    private LatLng position;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.icon = options.icon;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onMarkerChanged(this, false);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        owner.onMarkerChanged(this, true);
    }
}

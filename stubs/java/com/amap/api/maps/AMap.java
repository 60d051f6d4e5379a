// Stand-in for AMap (AMap map SDK): the map model behind MapView, keeping camera, markers, lines and the location dot in memory; listeners are called from the view's gestures and screenshots are delivered later on the main thread.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.StandInWorld;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Owner {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private LatLng target;
    private float zoom = 10f;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    LatLng myLocation;
    float myLocationAccuracy;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;
    private OnMapTouchListener touchListener;

    AMap(MapView view) {
        this.view = view;
        // A new map opens on a default centre (Beijing) until the camera is moved.
        target = new LatLng(39.9087, 116.3975);
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        view.invalidate();
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** Enabling the dot activates the location source, which then feeds the dot. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (myLocationEnabled && location != null) {
                        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                        myLocationAccuracy = location.getAccuracy();
                        view.invalidate();
                    }
                }
            });
        } else {
            locationSource.deactivate();
            myLocation = null;
            view.invalidate();
        }
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.clickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Stand-in plumbing for route overlays: a line through the points. */
    public Polyline addPolyline(List<LatLng> points, int color, float width) {
        Polyline polyline = new Polyline(this, points, color, width);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    @Override
    public void onMarkerChanged(Marker marker, boolean removed) {
        if (removed) {
            markers.remove(marker);
        }
        view.invalidate();
    }

    @Override
    public void onPolylineRemoved(Polyline polyline) {
        polylines.remove(polyline);
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        // This stub fits a box with a flat degrees-per-pixel scale on 256-pixel tiles around the
        // box centre, not the SDK's Mercator projection, so fitted zooms can differ from the
        // SDK's. Example: a box 0.1 degree wide in a 1080-pixel-wide view with padding 40 gives w
        // = 1000 and 0.0001 degree per pixel, so zoom = log2(360 / 0.0256) ≈ 13.8, provided the
        // latitude side needs fewer degrees per pixel.
        if (update.bounds != null) {
            int width = update.width > 0 ? update.width : view.mapWidth();
            int height = update.height > 0 ? update.height : view.mapHeight();
            LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            int w = width - 2 * update.padding > 0 ? width - 2 * update.padding : width / 2;
            int h = height - 2 * update.padding > 0 ? height - 2 * update.padding : height / 2;
            double lngSpan = ne.longitude - sw.longitude;
            double latSpan = (ne.latitude - sw.latitude) / Math.cos(Math.toRadians(target.latitude));
            double degreesPerPixel = Math.max(lngSpan / Math.max(1, w), latSpan / Math.max(1, h));
            zoom = degreesPerPixel <= 0 ? MAX_ZOOM : (float) (Math.log(360.0 / (256.0 * degreesPerPixel)) / Math.log(2));
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
            }
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.invalidate();
    }

    /** The stand-in does not animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.mapWidth(), view.mapHeight());
    }

    /** Delivers a drawing of the map view later on the main thread (status 1: fully drawn). */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(view.snapshot(), 1);
            }
        }, 100);
    }

    void panBy(float dx, float dy) {
        Projection projection = getProjection();
        target = projection.fromScreenLocation(new android.graphics.Point(
                Math.round(view.mapWidth() / 2f + dx), Math.round(view.mapHeight() / 2f + dy)));
        view.invalidate();
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    void onClick(LatLng latLng) {
        if (clickListener != null) {
            clickListener.onMapClick(latLng);
        }
    }

    void onLongClick(LatLng latLng) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(latLng);
        }
    }

    void destroy() {
        setMyLocationEnabled(false);
        markers.clear();
        polylines.clear();
    }
}

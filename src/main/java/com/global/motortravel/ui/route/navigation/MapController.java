/*
 * Drives an AMap view: it serves as the map's location source, runs the location client, keeps the
 * camera on the user's position, shows one end-point marker and handles the zoom buttons. setupMap
 * must run first. It registers this class so that the map calls activate, which starts the client.
 * Fixes then flow through onLocationChanged to the blue dot, the camera and the MapListener. A
 * touch pauses camera following until ten seconds after release, and placing a marker stops
 * locating until a plain map tap clears the marker and starts it again.
 */
package com.global.motortravel.ui.route.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MapController implements AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, AMap.OnMapTouchListener, LocationSource {

    private AMap aMap;
    private Context context;

    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    private MapListener listener;

    /**
     * Zoom used when moving the camera onto a marker; zoomIn, zoomOut and moveToLocation refresh
     * it from the camera first.
     */
    public float zoomLevel = 17;
    /**
     * Limits read from the map in setupMap; zoomIn and zoomOut rely on setupMap having filled them
     * in.
     */
    private float minZoom;
    private float maxZoom;
    private MyLocationStyle locationStyle;

    private Timer locationTimer;
    // Written by the resume timer's thread, read on the main thread.
    private volatile boolean followLocation = true;
    /**
     * Last fix taken while following; it stays null until the first one, and moveToLocation does
     * nothing while it is null.
     */
    private LatLonPoint lastLocation;
    /**
     * Markers placed by addMarker, which clears the list first, so it holds at most one.
     */
    private List<Marker> markers = new ArrayList<>();

    public MapController(AMap aMap, Context context, MapListener listener){
        this.aMap = aMap;
        this.context = context;
        this.listener = listener;
    }

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Drops the marker from the top edge of the screen onto its position. The start point is the
     * map position at the marker's screen x with y 0. About every 16 ms, each frame blends top and
     * target by an accelerating t over 600 ms. At 300 ms the input is 0.5, the interpolator gives
     * 0.25, and the marker is a quarter of the way down. The Handler uses the calling thread's
     * looper, and the frames run on it.
     */
    private void animateMarker(final Marker marker) {
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final LatLng start = marker.getPosition();
        final Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(start);
        final LatLng top = proj.fromScreenLocation(new Point(startPoint.x, 0));
        final Interpolator interpolator = new AccelerateInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                // The last frame usually comes a little after 600 ms: capped at 1, it ends exactly
                // on the real position instead of past it.
                float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / (600)));
                double lng = t * start.longitude + (1 - t) * top.longitude;
                double lat = t * start.latitude + (1 - t) * top.latitude;
                marker.setPosition(new LatLng(lat, lng));
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Creates a fresh client each time. It asks for high-accuracy, GPS-first fixes every 20000 ms,
     * which arrive in onLocationChanged.
     */
    private void startLocating() {
        locationClient = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setGpsFirst(true);
        clientOption.setInterval(20000);
        locationClient.setLocationOption(clientOption);
        locationClient.startLocation();
    }

    public void setupMap() {
        // Registering as location source makes the map call activate, which starts locating.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        locationStyle = new MyLocationStyle();
        // One second later the style is applied again with type 4. Because this same style object
        // is changed in place below, it then also carries the stroke and fill settings.
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        aMap.setMyLocationStyle(locationStyle.myLocationType(4));// 设置定位蓝点的Style
                    }
                });
        locationStyle.strokeWidth(2);
        locationStyle.strokeColor(Color.parseColor("#ff6950"));// 设置圆形的边框颜色
        locationStyle.radiusFillColor(Color.parseColor("#66ff6950"));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
        // zoomIn and zoomOut clamp against these limits.
        maxZoom = aMap.getMaxZoomLevel();
        minZoom = aMap.getMinZoomLevel();
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnMapClickListener(this);
    }

    /**
     * Stops location updates first so the camera stays on the marker. Any earlier marker is
     * removed, so only one is kept at a time. With animate the marker drops onto the point where
     * the map shows it; without, the camera moves onto the point.
     */
    public void addMarker(double lat, double lng, boolean animate) {
        stopLocating();
        clearMarkers();
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gid_end));
        Marker centerMarker = aMap.addMarker(markerOption);
        markers.add(centerMarker);
        if (animate)
            animateMarker(centerMarker);
        else
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
    }

    /**
     * Reads the camera's current zoom first, so pinch changes are kept, then steps up by one.
     * Within one step of the maximum it snaps to the maximum and disables the plus button. With a
     * maximum of 20, zoom 19.3 becomes 20 and 17 becomes 18; the minus button is enabled either
     * way.
     */
    public void zoomIn(LinearLayout layoutPlus, LinearLayout layoutMinus) {
        zoomLevel = aMap.getCameraPosition().zoom;
        if (zoomLevel >= maxZoom - 1) {
            zoomLevel = maxZoom;
            layoutPlus.setEnabled(false);
            layoutMinus.setEnabled(true);
        } else {
            zoomLevel += 1;
            layoutPlus.setEnabled(true);
            layoutMinus.setEnabled(true);
        }
        aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        startLocating();
    }

    /**
     * Recentres on the last followed fix at the current zoom; does nothing before the first fix.
     */
    public void moveToLocation() {
        if (lastLocation != null) {
            zoomLevel = aMap.getCameraPosition().zoom;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(lastLocation), zoomLevel));
        }
    }

    /**
     * Mirror of zoomIn. With a minimum of 3, zoom 3.8 snaps to 3 and disables the minus button,
     * while 10 becomes 9.
     */
    public void zoomOut(LinearLayout layoutPlus, LinearLayout layoutMinus) {
        zoomLevel = aMap.getCameraPosition().zoom;
        if (zoomLevel <= minZoom + 1) {
            zoomLevel = minZoom;
            layoutMinus.setEnabled(false);
            layoutPlus.setEnabled(true);
        } else {
            zoomLevel -= 1;
            layoutPlus.setEnabled(true);
            layoutMinus.setEnabled(true);
        }
        aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }

    /**
     * Unlike deactivate, this keeps locationListener, so onMapClick can restart the client and the
     * blue dot resumes.
     */
    public void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public void clearMarkers() {
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null && amapLocation != null) {
            // Error code 0 means success; failures show a toast with the client's error code and
            // text.
            if (amapLocation.getErrorCode() == 0) {
                // While following, a fix moves the blue dot, becomes lastLocation and recentres
                // the camera at its current zoom. While a touch has paused following, none of this
                // happens, but the MapListener still gets every successful fix.
                if (followLocation) {
                    locationListener.onLocationChanged(amapLocation);
                    lastLocation = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(lastLocation), aMap.getCameraPosition().zoom));
                }
                if (listener != null) {
                    listener.onLocationUpdated(amapLocation);
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                ToastUtil.showToast(context, errText);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap clears the marker, tells the listener, recentres on the last fix and restarts
        // locating if addMarker had stopped it.
        clearMarkers();
        listener.onMapClicked();
        moveToLocation();
        if (locationClient == null || !locationClient.isStarted()) {
            startLocating();
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Long presses are only passed on; no marker is placed here.
        listener.onMapLongPressed(latLng);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Touch down stops following and cancels a pending resume, so it cannot resume mid-touch.
        // Each release starts a new 10-second countdown to resume. The countdown runs on the
        // Timer's own thread.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (locationTimer != null) {
                locationTimer.cancel();
            }
            // A cancelled Timer cannot take new tasks, so each release gets a new one.
            locationTimer = new Timer();
            locationTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Following resumes only with the next fix; the camera does not jump back at
                    // once.
                    followLocation = true;
                }
            }, 10000);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (locationTimer != null) {
                locationTimer.cancel();
            }
            followLocation = false;
        }
    }

    /**
     * Callbacks for location updates and map clicks.
     */
    public interface MapListener{
        void onLocationUpdated(AMapLocation location);

        void onMapLongPressed(LatLng latLng);

        void onMapClicked();
    }
}

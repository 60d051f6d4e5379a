/*
 * Plans driving routes with the SDK's shared AMapNavi and draws them on an AMap. calculateRoute
 * stores one start and one end point, shows a progress dialog and starts an asynchronous
 * calculation. The SDK then calls onCalculateRouteSuccess, which draws the single path here and
 * zooms to it, or onCalculateMultipleRoutesSuccess, which hands all paths to RouteCallback so the
 * caller can draw one with showRoute. Success or failure dismisses the dialog.
 * unregisterNaviListener detaches this object from the shared navigator.
 */
package com.global.motortravel.ui.route.navigation;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Route navigation helper - handles route calculation and map overlay display.
 */
public class RouteNavigator implements AMapNaviListener {

    /**
     * Static, so dismissProgressDialog can be called without an instance; the one dialog is shared
     * by every RouteNavigator.
     */
    private static ProgressDialog progressDialog;

    private AMapNavi amapNavi;
    private AMap map;
    private RouteOverLay routeOverlay;
    private NaviLatLng startPoint;
    private NaviLatLng endPoint;
    private Context context;
    /**
     * Passed to strategyConvert; nothing in this class changes it, so highways are never avoided.
     */
    private boolean avoidHighSpeed = false;

    private List<NaviLatLng> startPoints = new ArrayList<>();
    private List<NaviLatLng> endPoints = new ArrayList<>();
    /**
     * Never filled in this class, so routes are calculated without intermediate stops.
     */
    private List<NaviLatLng> wayPoints = new ArrayList<>();

    private RouteCallback callback;

    /**
     * routeIds are the keys of routeMap; for a single route both carry the one id -1.
     */
    public interface RouteCallback {
        void onRoutesCalculated(int[] routeIds, HashMap<Integer, AMapNaviPath> routeMap);
    }

    public RouteNavigator(AMap map, Context context, RouteCallback callback) {
        this.map = map;
        this.context = context;
        this.callback = callback;
        // A dialog left from an earlier (finished) planner screen cannot be shown on this one.
        progressDialog = null;
    }

    public void setCallback(RouteCallback callback) {
        this.callback = callback;
    }

    /**
     * Calculate a route between two points.
     */
    public void calculateRoute(double srcLatitude, double srcLongitude,
                               double destLatitude, double destLongitude,
                               boolean multipleRoute) {
        // The navigator is a shared instance, and this object registers before the request so the
        // result callbacks reach it.
        amapNavi = AMapNavi.getInstance(context);
        amapNavi.addAMapNaviListener(this);
        int strategy;
        try {
            showProgressDialog();
            startPoint = new NaviLatLng(srcLatitude, srcLongitude);
            startPoints.clear();
            startPoints.add(startPoint);
            endPoint = new NaviLatLng(destLatitude, destLongitude);
            endPoints.clear();
            endPoints.add(endPoint);
            // multipleRoute decides whether the SDK plans several paths, and so which success
            // callback fires.
            strategy = amapNavi.strategyConvert(false, avoidHighSpeed, false, false, multipleRoute);
        } catch (Exception e) {
            e.printStackTrace();
            // If any step above throws, strategy falls back to 0 and the calculation still runs
            // with whatever points were stored.
            strategy = 0;
        }
        // A negative strategy skips the calculation entirely.
        if (strategy >= 0) {
            amapNavi.calculateDriveRoute(startPoints, endPoints, wayPoints, strategy);
        }
    }

    /**
     * Zoom the map to fit the current route.
     */
    public void zoomToRoute(int width, int height) {
        // startPoint is null until calculateRoute has run, so zooming before that does nothing; a
        // Throwable from building bounds is only logged.
        if (startPoint != null && this.map != null) {
            try {
                LatLngBounds routeBound = buildBounds();
                this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(routeBound, width, height, 300));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Show the selected route overlay for a given path ID.
     */
    public void showRoute(int width, int height, int pathID, AMapNaviPath naviPath) {
        // The previous overlay is removed first, so only one route is drawn at a time;
        // selectRouteId then makes pathID the navigator's chosen path.
        amapNavi = AMapNavi.getInstance(context);
        amapNavi.addAMapNaviListener(this);
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        routeOverlay = new RouteOverLay(this.map, naviPath, context);
        routeOverlay.setStartPointBitmap(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.icon_start));
        routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.icon_end));
        routeOverlay.setTrafficLine(false);
        routeOverlay.addToMap();
        amapNavi.selectRouteId(pathID);
        zoomToRoute(width, height);
    }

    /**
     * Zoom to fit the current route on the map.
     */
    public void zoomToFitRoute() {
        // Same bounds as zoomToRoute, but the map's own view size is used, with 300 padding.
        if (startPoint != null && this.map != null) {
            try {
                LatLngBounds routeBound = buildBounds();
                this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(routeBound, 300));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the two endpoints are included, so parts of a route that bend outside that rectangle
     * can fall outside the view.
     */
    protected LatLngBounds buildBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
        b.include(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
        return b.build();
    }

    public void clearRouteOverlay() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
    }

    public void unregisterNaviListener() {
        if (amapNavi != null) {
            amapNavi.removeAMapNaviListener(this);
        }
    }

    /**
     * The dialog is not nulled here, so the next showProgressDialog reuses the same instance.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // Created once, then reused and reconfigured on every show.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在为您规划路线");
        progressDialog.show();
    }

    // ---- AMapNaviListener callbacks ----

    @Override
    public void onCalculateRouteSuccess() {
        dismissProgressDialog();
        // The single path is reported under id -1, in the same array-and-map shape as the
        // multi-route case, so the caller handles both alike.
        int[] pathIds = new int[1];
        pathIds[0] = -1;
        HashMap<Integer, AMapNaviPath> naviPathMap = new HashMap<>();
        naviPathMap.put(-1, amapNavi.getNaviPath());
        // -1 is the same id placed in the map above, so the selected path matches the one
        // reported.
        amapNavi.selectRouteId(-1);
        // The single route is drawn here directly, in place of the previous one. Multiple routes
        // are left for the caller to draw through showRoute.
        clearRouteOverlay();
        routeOverlay = new RouteOverLay(this.map, amapNavi.getNaviPath(), context);
        routeOverlay.setStartPointBitmap(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.icon_start));
        routeOverlay.setEndPointBitmap(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.icon_end));
        routeOverlay.setTrafficLine(false);
        routeOverlay.addToMap();
        // The camera is fitted to the start and end points, not to the path drawn.
        zoomToFitRoute();
        // Called after drawing, so the caller receives the result with the route already on the
        // map.
        callback.onRoutesCalculated(pathIds, naviPathMap);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        dismissProgressDialog();
        // errorInfo is not shown; every failure gives the same fixed message.
        ToastUtil.showToast(context, "计算路线失败");
    }

    /**
     * The guidance and live-navigation callbacks from here on are unused by route planning and
     * left empty, except the multi-route result.
     */
    @Override
    public void onInitNaviSuccess() {}

    @Override
    public void onStartNavi(int type) {}

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                             byte[] laneRecommendedInfo) {}

    @Override
    public void hideLaneInfo() {}

    @Override
    public void onInitNaviFailure() {}

    @Override
    public void onGetNavigationText(int type, String text) {}

    @Override
    public void onLocationChange(AMapNaviLocation location) {}

    @Override
    public void onReCalculateRouteForYaw() {}

    @Override
    public void onReCalculateRouteForTrafficJam() {}

    @Override
    public void onArrivedWayPoint(int wayID) {}

    @Override
    public void onGpsOpenStatus(boolean enabled) {}

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {}

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {}

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {}

    @Override
    public void showCross(AMapNaviCross naviCross) {}

    @Override
    public void hideCross() {}

    @Override
    public void notifyParallelRoad(int type) {}

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {}

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {}

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {}

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {}

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {}

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {}

    @Override
    public void onPlayRing(int type) {}

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] pathIDs) {
        dismissProgressDialog();
        // The map is keyed by the same ids as pathIDs; nothing is drawn here, and the caller picks
        // a path to pass to showRoute.
        HashMap<Integer, AMapNaviPath> naviPathMap = amapNavi.getNaviPaths();
        callback.onRoutesCalculated(pathIDs, naviPathMap);
    }

    @Override
    public void onEndEmulatorNavi() {}

    @Override
    public void onArriveDestination() {}

    @Override
    public void onTrafficStatusUpdate() {}
}

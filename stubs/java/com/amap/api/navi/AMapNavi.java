// Stand-in for AMapNavi (AMap navigation SDK): drive routes computed from start and end (lengths from the coordinates, time from the assumed speed of StandInWorld, one or up to three variants, one only for trips under 1 km), and a navigation that moves along the selected route at that speed, reporting location and info every second and then arrival; all callbacks later on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInWorld;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AMapNavi {

    public static final int GPSNaviMode = 1;

    private static final int MULTIPLE_ROUTE = 16;
    private static final long TICK_MILLIS = 1000;
    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<AMapNaviView> views = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int selectedId;
    private int nextId = 1;
    private Handler handler;
    private Runnable tick;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** A listener is kept once however often it is added. */
    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    void addView(AMapNaviView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    void removeView(AMapNaviView view) {
        views.remove(view);
    }

    /** The flags as bits; avoiding and preferring highways at once is refused with -1. */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean highSpeed, boolean multipleRoute) {
        if (avoidSpeed && highSpeed) {
            return -1;
        }
        return (congestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (cost ? 4 : 0) | (highSpeed ? 8 : 0)
                | (multipleRoute ? MULTIPLE_ROUTE : 0);
    }

    /**
     * Routes here are built from straight legs between the given points and delivered after a
     * fixed 300 ms on the main thread, with no road network or network request as the SDK uses.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final List<NaviLatLng> stops = new ArrayList<>();
        if (from != null && !from.isEmpty() && to != null && !to.isEmpty()) {
            stops.add(from.get(0));
            if (wayPoints != null) {
                stops.addAll(wayPoints);
            }
            stops.add(to.get(to.size() - 1));
        }
        final boolean multiple = strategy >= 0 && (strategy & MULTIPLE_ROUTE) != 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                deliverRoutes(stops, multiple);
            }
        }, 300);
        return true;
    }

    private void deliverRoutes(List<NaviLatLng> stops, boolean multiple) {
        if (stops.size() < 2 || length(stops) < 1) {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onCalculateRouteFailure(2);
            }
            return;
        }
        paths.clear();
        List<Integer> ids = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        String[] labels = {"推荐", "方案二", "方案三"};
        // A short trip (under 1 km as the crow flies) has no alternatives.
        NaviLatLng first = stops.get(0), last = stops.get(stops.size() - 1);
        int variants = multiple && distance(first, last) >= 1000 ? 3 : 1;
        for (int variant = 0; variant < variants; variant++) {
            List<NaviLatLng> points = route(stops, variant);
            if (seen.contains(points.toString())) {
                continue;
            }
            seen.add(points.toString());
            int length = Math.round(length(points));
            int time = Math.round(length / (StandInWorld.speedKmh() / 3.6f));
            int id = nextId++;
            paths.put(id, new AMapNaviPath(points, length, time, labels[ids.size()]));
            ids.add(id);
        }
        selectedId = ids.get(0);
        int[] routeIds = new int[ids.size()];
        for (int i = 0; i < routeIds.length; i++) {
            routeIds[i] = ids.get(i);
        }
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            if (multiple) {
                listener.onCalculateMultipleRoutesSuccess(routeIds);
            } else {
                listener.onCalculateRouteSuccess();
            }
        }
    }

    /**
     * Variant 0 runs north-south first, then east-west; variant 1 the other way round; variant 2
     * goes through a point beside the middle of each leg (15 % of its length to the left).
     */
    private static List<NaviLatLng> route(List<NaviLatLng> stops, int variant) {
        List<NaviLatLng> points = new ArrayList<>();
        points.add(stops.get(0));
        for (int i = 1; i < stops.size(); i++) {
            NaviLatLng a = stops.get(i - 1), b = stops.get(i);
            NaviLatLng bend;
            if (variant == 0) {
                bend = new NaviLatLng(b.getLatitude(), a.getLongitude());
            } else if (variant == 1) {
                bend = new NaviLatLng(a.getLatitude(), b.getLongitude());
            } else {
                double north = StandInWorld.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), a.getLongitude())
                        * Math.signum(b.getLatitude() - a.getLatitude());
                double east = StandInWorld.distance(a.getLatitude(), a.getLongitude(), a.getLatitude(), b.getLongitude())
                        * Math.signum(b.getLongitude() - a.getLongitude());
                double[] p = StandInWorld.offset((a.getLatitude() + b.getLatitude()) / 2, (a.getLongitude() + b.getLongitude()) / 2,
                        0.15 * east, -0.15 * north);
                bend = new NaviLatLng(p[0], p[1]);
            }
            if (distance(a, bend) >= 1 && distance(bend, b) >= 1) {
                points.add(bend);
            }
            points.add(b);
        }
        return points;
    }

    private static float distance(NaviLatLng a, NaviLatLng b) {
        return StandInWorld.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    private static float length(List<NaviLatLng> points) {
        float length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        return length;
    }

    /** Unknown ids are refused and keep the current selection. */
    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) {
            return false;
        }
        selectedId = id;
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return paths.get(selectedId);
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return new HashMap<>(paths);
    }

    /** Navigates the selected route; false if none was calculated. */
    public boolean startNavi(final int type) {
        final AMapNaviPath path = getNaviPath();
        if (path == null) {
            return false;
        }
        stopNavi();
        final List<NaviLatLng> points = path.getCoordList();
        final float[] ends = new float[points.size()];
        for (int i = 1; i < points.size(); i++) {
            ends[i] = ends[i - 1] + distance(points.get(i - 1), points.get(i));
        }
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onStartNavi(type);
                }
                speak(String.format(Locale.CHINA, "开始导航，全程%.1f公里", path.getAllLength() / 1000f));
            }
        });
        tick = new Runnable() {
            private int count;
            private float travelled;
            private int lastLeg = 1;

            @Override
            public void run() {
                count++;
                // The speed varies by up to 10 % around the assumed speed.
                float speed = StandInWorld.speedKmh() * (0.9f + 0.1f * (count % 3));
                travelled = Math.min(ends[ends.length - 1], travelled + speed / 3.6f * TICK_MILLIS / 1000f);
                int leg = 1;
                while (leg < ends.length - 1 && travelled >= ends[leg]) {
                    leg++;
                }
                NaviLatLng a = points.get(leg - 1), b = points.get(leg);
                float legLength = ends[leg] - ends[leg - 1];
                double f = legLength > 0 ? (travelled - ends[leg - 1]) / legLength : 1;
                NaviLatLng here = new NaviLatLng(a.getLatitude() + f * (b.getLatitude() - a.getLatitude()),
                        a.getLongitude() + f * (b.getLongitude() - a.getLongitude()));
                String road = StandInWorld.roadBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
                if (leg != lastLeg) {
                    lastLeg = leg;
                    speak("进入" + road);
                }
                NaviInfo info = new NaviInfo(Math.round(speed), Math.round(ends[leg] - travelled),
                        Math.round(ends[ends.length - 1] - travelled), road);
                AMapNaviLocation location = new AMapNaviLocation(here, speed);
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onLocationChange(location);
                    listener.onNaviInfoUpdate(info);
                }
                for (AMapNaviView view : new ArrayList<>(views)) {
                    view.showNaviInfo(info);
                }
                // Arrival is reported only through onArriveDestination and the views; the SDK also
                // calls onEndEmulatorNavi at the end of a simulated drive, and reports each
                // waypoint through onArrivedWayPoint, which is never called here.
                if (travelled >= ends[ends.length - 1]) {
                    tick = null;
                    speak("到达目的地，本次导航结束");
                    for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                        listener.onArriveDestination();
                    }
                    for (AMapNaviView view : new ArrayList<>(views)) {
                        view.showArrived();
                    }
                } else {
                    handler.postDelayed(this, TICK_MILLIS);
                }
            }
        };
        handler.postDelayed(tick, TICK_MILLIS);
        return true;
    }

    private void speak(String text) {
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onGetNavigationText(1, text);
        }
    }

    public void stopNavi() {
        if (handler != null && tick != null) {
            handler.removeCallbacks(tick);
        }
        tick = null;
    }
}

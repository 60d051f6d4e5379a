// Part of the AMap stand-in (not an SDK class): the configured device position and region, distances, synthetic road names and main-thread posting shared by the stand-in classes.
package com.amap.api;

import android.os.Handler;
import android.os.Looper;

public final class StandInWorld {

    /** Device position "lat,lng" (system property), e.g. "30.2741,120.1551". */
    public static final String LOCATION_PROPERTY = "motortravel.location";
    /** Region "province,city,district,cityCode,adCode" (system property) every place is placed in. */
    public static final String REGION_PROPERTY = "motortravel.region";
    /** Assumed riding speed in km/h for route times and navigation (system property). */
    public static final String SPEED_PROPERTY = "motortravel.navi.speed";

    private static final String DEFAULT_LOCATION = "30.2741,120.1551";
    private static final String DEFAULT_REGION = "浙江省,杭州市,西湖区,0571,330106";
    private static final double EARTH_RADIUS = 6378137.0;

    private StandInWorld() {
    }

    public static double[] devicePosition() {
        String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            String[] def = DEFAULT_LOCATION.split(",");
            return new double[]{Double.parseDouble(def[0]), Double.parseDouble(def[1])};
        }
    }

    private static String region(int index) {
        String[] parts = System.getProperty(REGION_PROPERTY, DEFAULT_REGION).split(",");
        if (parts.length < 5) {
            parts = DEFAULT_REGION.split(",");
        }
        return parts[index].trim();
    }

    public static String province() {
        return region(0);
    }

    public static String city() {
        return region(1);
    }

    public static String district() {
        return region(2);
    }

    public static String cityCode() {
        return region(3);
    }

    public static String adCode() {
        return region(4);
    }

    /** Assumed speed in km/h (default 40). */
    public static float speedKmh() {
        try {
            float speed = Float.parseFloat(System.getProperty(SPEED_PROPERTY, "40"));
            return speed > 0 ? speed : 40f;
        } catch (NumberFormatException e) {
            return 40f;
        }
    }

    /** Metres around the device position that the stand-in's map covers: beyond, no addresses or places. */
    public static final double MAPPED_RADIUS = 50000;

    /** Whether a point lies inside the mapped area around the device position. */
    public static boolean mapped(double lat, double lng) {
        double[] device = devicePosition();
        return distance(device[0], device[1], lat, lng) <= MAPPED_RADIUS;
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    /** The point north/east of (lat, lng) by the given metres: {lat, lng}. */
    public static double[] offset(double lat, double lng, double northMetres, double eastMetres) {
        double dLat = Math.toDegrees(northMetres / EARTH_RADIUS);
        double dLng = Math.toDegrees(eastMetres / (EARTH_RADIUS * Math.cos(Math.toRadians(lat))));
        return new double[]{lat + dLat, lng + dLng};
    }

    private static int roadNumber(double degrees) {
        return ((int) Math.floor(Math.abs(degrees) * 100)) % 100 + 1;
    }

    /** The north-south road through a longitude (one every 0.01 degree). */
    public static String meridianRoad(double lng) {
        return "经" + roadNumber(lng) + "路";
    }

    /** The east-west road through a latitude (one every 0.01 degree). */
    public static String parallelRoad(double lat) {
        return "纬" + roadNumber(lat) + "路";
    }

    /** The road a leg from one point to another runs on. */
    public static String roadBetween(double lat1, double lng1, double lat2, double lng2) {
        double north = Math.abs(lat2 - lat1);
        double east = Math.abs(lng2 - lng1) * Math.cos(Math.toRadians(lat1));
        return north >= east ? meridianRoad(lng1) : parallelRoad(lat1);
    }

    /** House number of a point on its street. */
    public static String houseNumber(double lat) {
        return (((int) Math.floor(Math.abs(lat) * 10000)) % 200 + 1) + "号";
    }

    /** A stable non-negative number derived from a text. */
    public static int hash(String text) {
        return (text == null ? 0 : text.hashCode()) & 0x7fffffff;
    }

    /** Runs the task later on the main thread. */
    public static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}

// Stand-in for GeocodeSearch (AMap search SDK): reverse geocoding computed from the coordinates (region from StandInWorld, street and number from the grid the point lies on, the nearest crossing as nearby place; empty outside the mapped area); the result arrives later on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.StandInWorld;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap class, which asks AMap's web service, this stub works the address out from
     * the coordinates. It ignores the query's radius and coordinate type, and it always answers
     * 1000, the SDK's success code.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        double lat = point.getLatitude(), lng = point.getLongitude();
        String street = StandInWorld.meridianRoad(lng);
        // The crossing of this street with the east-west road just south of the point.
        double crossLat = Math.signum(lat) * Math.floor(Math.abs(lat) * 100) / 100;
        double crossLng = Math.signum(lng) * Math.floor(Math.abs(lng) * 100) / 100;
        List<PoiItem> pois = new ArrayList<>();
        pois.add(new PoiItem(street + "与" + StandInWorld.parallelRoad(lat) + "交叉口", street, "地名地址信息;交通地名;路口名",
                Math.round(StandInWorld.distance(lat, lng, crossLat, crossLng)), new LatLonPoint(crossLat, crossLng),
                StandInWorld.district()));
        // Outside the mapped area (open sea, say) the address is empty and has no places.
        final RegeocodeAddress address = StandInWorld.mapped(lat, lng)
                ? new RegeocodeAddress(StandInWorld.province(), StandInWorld.city(),
                        StandInWorld.district(), new StreetNumber(street, StandInWorld.houseNumber(lat)), pois)
                : new RegeocodeAddress("", "", "", new StreetNumber("", ""), new ArrayList<PoiItem>());
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
                }
            }
        }, 200);
    }
}

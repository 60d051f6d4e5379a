// Stand-in for PoiSearch (AMap search SDK): places computed from the query, spread around the bound's centre (or the device) inside its radius, one page at a time; the result arrives later on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.StandInWorld;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final List<PoiItem> pois = search(query, bound);
        StandInWorld.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, pois), 1000);
                }
            }
        }, 200);
    }

    /**
     * The number of places (5 to 30) and their bearings come from the keyword and category; the
     * n-th place lies at radius * sqrt((n + 0.5) / total), so pages run from near to far.
     */
    private static List<PoiItem> search(Query query, SearchBound bound) {
        double[] device = StandInWorld.devicePosition();
        double centreLat = bound != null ? bound.center.getLatitude() : device[0];
        double centreLng = bound != null ? bound.center.getLongitude() : device[1];
        int radius = bound != null && bound.radius > 0 ? bound.radius : 5000;
        String[] types = query.category.isEmpty() ? new String[]{query.keyword.isEmpty() ? "地点" : ""} : query.category.split("\\|");
        int seed = StandInWorld.hash(query.keyword + "|" + query.category);
        int total = 5 + seed % 26;
        int from = Math.max(0, query.pageNum) * Math.max(1, query.pageSize);
        int to = Math.min(total, from + Math.max(1, query.pageSize));
        List<PoiItem> pois = new ArrayList<>();
        for (int n = from; n < to; n++) {
            String type = types[n % types.length];
            double metres = radius * Math.sqrt((n + 0.5) / total);
            double bearing = Math.toRadians(seed % 360 + n * 137.5);
            double[] p = StandInWorld.offset(centreLat, centreLng, metres * Math.cos(bearing), metres * Math.sin(bearing));
            String street = StandInWorld.meridianRoad(p[1]);
            String address = street + StandInWorld.houseNumber(p[0]);
            String group = type.contains("宾馆") || type.contains("酒店") ? "住宿服务"
                    : type.contains("加油") ? "汽车服务" : "生活服务";
            pois.add(new PoiItem(query.keyword + type + "(" + address + ")", address,
                    group + ";" + type + ";" + type,
                    Math.round(StandInWorld.distance(centreLat, centreLng, p[0], p[1])),
                    new LatLonPoint(p[0], p[1]), StandInWorld.district()));
        }
        return pois;
    }
}

// Stand-in for PoiSearch (AMap search SDK): places computed from the query, spread around the bound's centre (or the device) inside its radius and the mapped area, one page at a time, most with photos (pictures drawn into the app's cache folder); the result arrives later on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.amap.api.StandInWorld;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap class, which asks AMap's service, this stub computes the places itself and
     * ignores the query's city. It always answers 1000, the SDK's success code, and a page past
     * the last gives an empty list.
     */
    public void searchPOIAsyn() {
        final List<PoiItem> pois = search(context, query, bound);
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
     * n-th place lies at radius * sqrt((n + 0.5) / total), so pages run from near to far. Places
     * outside the mapped area are left out; every third place has no photo, the others one to three.
     */
    private static List<PoiItem> search(Context context, Query query, SearchBound bound) {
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
            if (!StandInWorld.mapped(p[0], p[1])) {
                continue;
            }
            String street = StandInWorld.meridianRoad(p[1]);
            String address = street + StandInWorld.houseNumber(p[0]);
            String group = type.contains("宾馆") || type.contains("酒店") ? "住宿服务"
                    : type.contains("加油") ? "汽车服务" : "生活服务";
            List<Photo> photos = new ArrayList<>();
            for (int k = 0; n % 3 != 2 && k <= (seed + n) % 3; k++) {
                String url = photo(context, group, (seed + n + k) % 3);
                if (url != null) {
                    photos.add(new Photo(type, url));
                }
            }
            pois.add(new PoiItem(query.keyword + type + "(" + address + ")", address,
                    group + ";" + type + ";" + type,
                    Math.round(StandInWorld.distance(centreLat, centreLng, p[0], p[1])),
                    new LatLonPoint(p[0], p[1]), StandInWorld.district(), photos));
        }
        return pois;
    }

    /** The file URL of picture number k of a group of places, drawn once into the cache folder. */
    private static String photo(Context context, String group, int k) {
        File file = new File(new File(context.getCacheDir(), "amap-photos"), StandInWorld.hash(group) + "-" + k + ".png");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.HSVToColor(new float[]{(StandInWorld.hash(group) % 360 + 40 * k) % 360, 0.35f, 0.9f}));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(32);
            canvas.drawText(group + " " + (k + 1), 24, 130, paint);
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
        // The AMap service gives photo URLs on the web, but here they are file URLs of pictures
        // drawn on the device. A picture that fails to save is left out.
        return "file://" + file.getAbsolutePath();
    }
}

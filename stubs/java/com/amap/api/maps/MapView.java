// Stand-in for MapView (AMap map SDK): a plain FrameLayout holding an AMap; draws the lines, markers and location dot on a blank background and turns taps, long presses and drags into map events.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {

    private final AMap map;
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
        // Only tap, long press and one-finger drag are handled in this stub; there is no pinch
        // zoom, rotation or tilt, which the SDK's map view offers as gestures.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.onClick(toLatLng(e));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongClick(toLatLng(e));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                map.panBy(distanceX, distanceY);
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    /**
     * onCreate, onResume, onPause and onSaveInstanceState do nothing in this stub, and the map
     * works without them; the SDK's MapView must get onCreate before it shows a map and follows
     * the other lifecycle calls.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private LatLng toLatLng(MotionEvent e) {
        return map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY()));
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(mapWidth(), mapHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        gestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(242, 239, 233));
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                Point p = projection.toScreenLocation(line.getPoints().get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        if (map.myLocation != null) {
            MyLocationStyle style = map.getMyLocationStyle();
            Point p = projection.toScreenLocation(map.myLocation);
            float radius = Math.max(12f, (float) (map.myLocationAccuracy / metresPerPixel()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.getStrokeWidth());
            paint.setColor(style.getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(60, 140, 255));
            canvas.drawCircle(p.x, p.y, 8f, paint);
        }
        for (Marker marker : map.markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 10f, paint);
            }
        }
    }

    private double metresPerPixel() {
        LatLng target = map.getCameraPosition().target;
        return Projection.degreesPerPixel(map.getCameraPosition().zoom) * 111320.0 * Math.cos(Math.toRadians(target.latitude));
    }
}

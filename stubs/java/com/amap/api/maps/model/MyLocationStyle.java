// Stand-in for MyLocationStyle (AMap map SDK): how the location dot is drawn.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int myLocationType = 1;
    private float strokeWidth = 1f;
    private int strokeColor = 0xff3c8cff;
    private int radiusFillColor = 0x403c8cff;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}

// Stand-in for AMapNaviViewOptions (AMap navigation SDK): start and end images of the navigation view.
package com.amap.api.navi;

import android.graphics.Bitmap;

public class AMapNaviViewOptions {

    private Bitmap startPointBitmap;
    private Bitmap endPointBitmap;

    /**
     * Stored only; AMapNaviView here never draws either image.
     */
    public void setStartPointBitmap(Bitmap bitmap) {
        this.startPointBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        this.endPointBitmap = bitmap;
    }

    public Bitmap getStartPointBitmap() {
        return startPointBitmap;
    }

    public Bitmap getEndPointBitmap() {
        return endPointBitmap;
    }
}

// Stand-in for AMapNaviViewListener (AMap navigation SDK): buttons of the navigation view.
package com.amap.api.navi;

public interface AMapNaviViewListener {

    /**
     * The view here only ever calls onNaviBackClick and ignores its result.
     */
    void onNaviSetting();

    void onNaviCancel();

    /** True when the click was handled. */
    boolean onNaviBackClick();

    void onNaviMapMode(int mapMode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviViewLoaded();
}

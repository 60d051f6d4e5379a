// Stand-in for NaviInfo (AMap navigation SDK): one navigation update: speed, current road and distances left.
package com.amap.api.navi.model;

public class NaviInfo {

    private final int currentSpeed;
    private final int curStepRetainDistance;
    private final int pathRetainDistance;
    private final String currentRoadName;

    public NaviInfo(int currentSpeed, int curStepRetainDistance, int pathRetainDistance, String currentRoadName) {
        this.currentSpeed = currentSpeed;
        this.curStepRetainDistance = curStepRetainDistance;
        this.pathRetainDistance = pathRetainDistance;
        this.currentRoadName = currentRoadName;
    }

    /** km/h. */
    public int getCurrentSpeed() {
        return currentSpeed;
    }

    /** Metres left on the current road. */
    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    /** Metres left to the destination. */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }
}

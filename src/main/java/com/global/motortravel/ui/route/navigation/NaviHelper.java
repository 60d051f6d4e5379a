/*
 * Turns AMap navigation texts into speech. The single instance keeps the context of the first
 * getInstance call. init() starts the engine, which reports back through onInit, and only after
 * that are texts spoken, each queued behind the one before. destroy() shuts the engine down and
 * clears the instance, so the next getInstance builds a fresh helper that needs init() again; all
 * other navigation callbacks do nothing.
 */
package com.global.motortravel.ui.route.navigation;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.Locale;

/**
 * Voice guidance for navigation: registered on AMapNavi next to the navigation screen, it speaks
 * every navigation text with the system text-to-speech engine. One instance is shared; init()
 * prepares the engine, stop() silences it, destroy() releases it.
 */
public class NaviHelper implements AMapNaviListener, TextToSpeech.OnInitListener {

    private static NaviHelper instance;

    /**
     * Context of the first caller, kept until destroy(); the speech engine is created with it.
     */
    private Context context;
    private TextToSpeech speech;
    /**
     * Set only by a successful onInit; texts that arrive before then are dropped, not queued.
     */
    private boolean speechReady = false;

    private NaviHelper(Context context) {
        this.context = context;
    }

    public static synchronized NaviHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NaviHelper(context);
        }
        return instance;
    }

    public void init() {
        // Repeated calls reuse the running engine; onInit answers asynchronously, so speech is not
        // ready yet when init() returns.
        if (speech == null) {
            speech = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        // speech is checked because destroy() may have run before the engine finished starting,
        // and then the late answer is ignored.
        if (status == TextToSpeech.SUCCESS && speech != null) {
            speech.setLanguage(Locale.CHINESE);
            speechReady = true;
        }
    }

    /**
     * Stops what is being spoken; later texts are spoken again.
     */
    public void stop() {
        if (speech != null) {
            // TextToSpeech.stop also discards the utterances still waiting in the queue, not only
            // the current one.
            speech.stop();
        }
    }

    public void destroy() {
        if (speech != null) {
            speech.stop();
            speech.shutdown();
            // Cleared so init() can build a new engine and no text reaches one that is shut down.
            speech = null;
        }
        speechReady = false;
        // The next getInstance call creates a new helper, possibly with a different context.
        instance = null;
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        if (speechReady && speech != null && text != null) {
            // QUEUE_ADD appends to what is already being spoken, so consecutive prompts play in
            // order instead of cutting each other off; the type is ignored.
            speech.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }

    /**
     * This and the remaining callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onInitNaviFailure() {}

    @Override
    public void onInitNaviSuccess() {}

    @Override
    public void onStartNavi(int type) {}

    @Override
    public void onTrafficStatusUpdate() {}

    @Override
    public void onLocationChange(AMapNaviLocation location) {}

    @Override
    public void onEndEmulatorNavi() {}

    @Override
    public void onArriveDestination() {}

    @Override
    public void onCalculateRouteSuccess() {}

    @Override
    public void onCalculateRouteFailure(int errorInfo) {}

    @Override
    public void onReCalculateRouteForYaw() {}

    @Override
    public void onReCalculateRouteForTrafficJam() {}

    @Override
    public void onArrivedWayPoint(int wayId) {}

    @Override
    public void onGpsOpenStatus(boolean enabled) {}

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {}

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {}

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {}

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {}

    @Override
    public void showCross(AMapNaviCross cross) {}

    @Override
    public void hideCross() {}

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {}

    @Override
    public void hideLaneInfo() {}

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {}

    @Override
    public void notifyParallelRoad(int type) {}

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {}

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {}

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {}

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {}

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {}

    @Override
    public void onPlayRing(int type) {}
}

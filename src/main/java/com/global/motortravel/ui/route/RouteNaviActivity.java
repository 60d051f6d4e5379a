/*
 * Runs full-screen GPS turn-by-turn navigation and measures the drive for a track upload. onCreate
 * sets up the navigation view and initializes the shared NaviHelper. initView then registers both
 * this activity and the helper as listeners on the shared AMapNavi instance and starts GPS
 * navigation. onNaviInfoUpdate accumulates maximum speed, driven distance and start time. On
 * arrival, or when the user confirms exit, those figures go to TrackUploader along with the file
 * path and area from the intent. Lifecycle callbacks are forwarded to the navigation view, and
 * onDestroy stops navigation and removes both listeners.
 */
package com.global.motortravel.ui.route;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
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
import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityRouteNaviBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.route.navigation.NaviHelper;
import com.global.motortravel.ui.route.track.TrackUploader;

public class RouteNaviActivity extends BaseActivity implements
    AMapNaviListener,
    AMapNaviViewListener {

    /**
     * Shared navigation engine taken from AMapNavi.getInstance in initView; it stays null until
     * then, hence the null checks before use.
     */
    private AMapNavi navi;
    private ActivityRouteNaviBinding binding;
    private NaviHelper naviHelper;
    /**
     * Highest getCurrentSpeed value seen so far; it is uploaded as a string.
     */
    private float maxSpeed = 0f;
    /**
     * lastRetainDistance is the current step's remaining distance at the previous update, and 0
     * means there is no baseline yet. totalDistance is the running sum of driven distance, in the
     * units getCurStepRetainDistance reports.
     */
    private int lastRetainDistance = 0, curRetainDistance = 0, totalDistance = 0;
    /**
     * Road name from the previous update; a different name makes the next update treat the step as
     * new.
     */
    private String lastRoadName;
    /**
     * Upload duration in seconds is (endTime - startTime) / 1000; for example, 125000 ms gives
     * "125".
     */
    private long startTime = 0L, endTime = 0L;
    private TrackUploader trackUploader;
    private String area, filePath;
    /**
     * When true, confirming exit only finishes the activity and never uploads; see disableRecord.
     */
    private boolean skipRecord = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before the content view is set, which happens a few lines
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen from sleeping for as long as this window is shown during navigation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_route_navi);
        // The navigation view needs the activity lifecycle forwarded to it; onResume, onPause and
        // onDestroy below pass on the rest.
        binding.naviView.onCreate(savedInstanceState);
        binding.naviView.setAMapNaviViewListener(this);

        naviHelper = NaviHelper.getInstance(getApplicationContext());
        naviHelper.init();
        // Runs after naviHelper.init() because initView registers naviHelper as a navigation
        // listener and starts navigation.
        initView();
    }

    @Override
    protected void initData() {

        trackUploader = new TrackUploader(this);
    }

    @Override
    protected void initView() {

        area = getIntent().getStringExtra("Area");
        filePath = getIntent().getStringExtra("FilePath");
        // Reset on every initView, so a value left from an earlier run does not suppress
        // recording.
        skipRecord = false;

        AMapNaviViewOptions options = this.binding.naviView.getViewOptions();
        options.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_start));
        options.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_end));

        // Both this activity and naviHelper are registered, so each receives the same navigation
        // events; onDestroy removes both.
        navi = AMapNavi.getInstance(getApplicationContext());
        navi.addAMapNaviListener(this);
        navi.addAMapNaviListener(naviHelper);
        // Starts real GPS navigation; distance and speed are then taken from live updates in
        // onNaviInfoUpdate.
        navi.startNavi(AMapNavi.GPSNaviMode);
    }

    /**
     * Lets other code turn off the track upload; after this call, confirming exit just finishes
     * the activity.
     */
    public void disableRecord() {

        skipRecord = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.naviView.onPause();
        if (naviHelper != null) {
            // The helper is stopped on every pause, not only when the activity is exiting.
            naviHelper.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.naviView.onDestroy();
        // Navigation is stopped and both listeners removed so the shared AMapNavi instance stops
        // calling into this destroyed activity.
        if (navi != null) {
            navi.stopNavi();
            navi.removeAMapNaviListener(this);
            navi.removeAMapNaviListener(naviHelper);
        }
        if (naviHelper != null) {
            naviHelper.destroy();
        }
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public boolean onNaviBackClick() {

        // The navigation view's back button only opens a confirmation dialog; any stopping,
        // uploading or finishing happens in the exit button's handler.
        showConfirmDialog(R.string.dialog_title,
            R.string.dialog_message_exit_navi,
            R.string.dialog_button_cancel,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.cancel();
                }
            },
            R.string.dialog_button_exit,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (navi != null) {
                        navi.stopNavi();
                    }

                    // Logged-out users and sessions marked by disableRecord leave without
                    // uploading. Otherwise a drive of more than 100 is uploaded; for example,
                    // totalDistance 80 just finishes. On the upload path this handler does not
                    // call finish.
                    if (skipRecord || !userSession.isLoggedIn()) {
                        finish();
                    } else {
                        if (totalDistance > 100) {
                            endTime = System.currentTimeMillis();
                            // The first argument is true on the exit paths and false on the
                            // arrival path in onArriveDestination.
                            trackUploader.uploadTrack(true, filePath, area,
                                "" + totalDistance,
                                "" + (endTime - startTime) / 1000,
                                "" + maxSpeed);
                        } else {
                            finish();
                        }
                    }
                }
            }
        );

        return true;
    }

    @Override
    public void onNaviMapMode(int mapMode) {

    }

    @Override
    public void onNaviCancel() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onCalculateRouteSuccess() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

        // Clearing the baseline sends the next update into the else branch of onNaviInfoUpdate.
        // That branch adds 0 and sets a fresh baseline, so the rerouted step's length is not
        // counted as driven.
        lastRetainDistance = 0;
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

        // Tracks the peak speed across every update, whatever the road or step.
        if (maxSpeed < naviInfo.getCurrentSpeed()) {
            maxSpeed = naviInfo.getCurrentSpeed();
        }

        // While the road name is unchanged, distance driven is the drop in the current step's
        // remaining distance. For example, 800 then 650 adds 150. A rise (a new step on the same
        // road) adds nothing, so the new step's whole length is not counted as driven.
        if (lastRetainDistance != 0 &&
            (lastRoadName == null || lastRoadName.equals(naviInfo.getCurrentRoadName()))) {
            // 当前路段剩余距离
            curRetainDistance = naviInfo.getCurStepRetainDistance();
            // 累计行驶总距离
            totalDistance += Math.max(0, lastRetainDistance - curRetainDistance);
            // 更新剩余距离
            lastRetainDistance = curRetainDistance;
            // 开始记录时间
            if (totalDistance > 0 && startTime == 0) {
                // Timing starts at the first update that adds driven distance, so time spent
                // before the vehicle moves is not counted.
                startTime = System.currentTimeMillis();
            }

            lastRoadName = naviInfo.getCurrentRoadName();
        } else {
            // Covers the first update and road-name changes: the previous step's remaining
            // distance is counted as driven. For example, if 300 was left on the old road when the
            // name changes, 300 is added; with no baseline (0), nothing is added.
            totalDistance += lastRetainDistance;
            // The new step's remaining distance becomes the baseline for the next same-road
            // update.
            lastRetainDistance = naviInfo.getCurStepRetainDistance();
            lastRoadName = naviInfo.getCurrentRoadName();
        }
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo
        aimLessModeCongestionInfo) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[]
        aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key's ACTION_DOWN is consumed and opens the exit dialog; all other keys
        // and actions go to the default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            showConfirmDialog(R.string.dialog_title,
                R.string.dialog_message_exit_navi,
                R.string.dialog_button_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                },
                R.string.dialog_button_exit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (navi != null) {
                            navi.stopNavi();
                        }

                        if (skipRecord || !userSession.isLoggedIn()) {
                            finish();
                        } else {
                            // Same rule as the navigation view's back button: upload only when
                            // more than 100 has been driven, otherwise just finish.
                            if (totalDistance > 100) {
                                endTime = System.currentTimeMillis();
                                trackUploader.uploadTrack(true, filePath, area,
                                    "" + totalDistance,
                                    "" + (endTime - startTime) / 1000,
                                    "" + maxSpeed);
                            } else {
                                finish();
                            }
                        }
                    }
                }
            );

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

        endTime = System.currentTimeMillis();
        // Uploads on arrival only for a logged-in user with more than 100 driven. Unlike the exit
        // handlers, this path neither checks skipRecord nor finishes the activity.
        if (totalDistance > 100 && userSession.isLoggedIn()) {
            endTime = System.currentTimeMillis();
            trackUploader.uploadTrack(false, filePath, area,
                "" + totalDistance,
                "" + (endTime - startTime) / 1000,
                "" + maxSpeed);
        }
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }
}

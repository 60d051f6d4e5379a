// Stand-in for AMapLocationClient (AMap location SDK): reports the configured device position (StandInWorld) on the main thread, first shortly after start, then every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInWorld;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // Each fix in this stub is the configured position with accuracy 10 and error code 0,
            // whereas the SDK reports measured fixes and nonzero codes when locating fails.
            double[] position = StandInWorld.devicePosition();
            AMapLocation location = new AMapLocation("gps");
            location.setLatitude(position[0]);
            location.setLongitude(position[1]);
            location.setAccuracy(10f);
            location.setTime(System.currentTimeMillis());
            location.setErrorCode(0);
            location.setErrorInfo("success");
            location.setCityCode(StandInWorld.cityCode());
            handler.postDelayed(this, Math.max(1000, option.getInterval()));
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.postDelayed(fix, 300);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}

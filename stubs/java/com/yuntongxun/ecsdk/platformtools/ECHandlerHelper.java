// Stand-in for ECHandlerHelper (Yuntongxun ECSDK): runs work later on the main thread.
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.Looper;

public class ECHandlerHelper {

    public static void postDelayedRunnOnUI(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}

// Stand-in for the sharing of a social login/share library (ShareUtil): no platform app or SDK is reachable here, so every share is reported to its listener as done.
package me.shaohui.shareutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import me.shaohui.shareutil.share.ShareListener;

/**
 * Platforms are the SharePlatform codes. Each call reports success to the listener on the main
 * thread, after the call returns.
 */
public class ShareUtil {

    private ShareUtil() {
    }

    public static void shareMedia(Context context, int platform, String title, String summary,
                                  String targetUrl, Bitmap thumb, ShareListener listener) {
        reportSuccess(listener);
    }

    public static void shareMedia(Context context, int platform, String title, String summary,
                                  String targetUrl, String thumbUrl, ShareListener listener) {
        reportSuccess(listener);
    }

    public static void shareText(Context context, int platform, String text, ShareListener listener) {
        reportSuccess(listener);
    }

    public static void shareImage(Context context, int platform, Bitmap bitmap, ShareListener listener) {
        reportSuccess(listener);
    }

    private static void reportSuccess(final ShareListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.shareSuccess();
            }
        });
    }
}

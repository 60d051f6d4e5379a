// Stand-in for the sharing of a social login/share library (ShareUtil): no platform app or SDK is reachable here, so every share is reported to its listener as done.
package me.shaohui.shareutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import me.shaohui.shareutil.share.ShareListener;

/**
 * Platforms are the SharePlatform codes. Each call logs what it would share to which platform
 * (tag "ShareUtil") and reports success to the listener on the main thread, after the call returns.
 */
public class ShareUtil {

    private ShareUtil() {
    }

    /**
     * Context, summary and thumbnail are ignored here; the library hands them, with the title and
     * link, to the platform's app or SDK, which can also report failure or cancel.
     */
    public static void shareMedia(Context context, int platform, String title, String summary,
                                  String targetUrl, Bitmap thumb, ShareListener listener) {
        log(platform, "media " + title + " " + targetUrl);
        reportSuccess(listener);
    }

    public static void shareMedia(Context context, int platform, String title, String summary,
                                  String targetUrl, String thumbUrl, ShareListener listener) {
        log(platform, "media " + title + " " + targetUrl);
        reportSuccess(listener);
    }

    public static void shareText(Context context, int platform, String text, ShareListener listener) {
        log(platform, "text " + text);
        reportSuccess(listener);
    }

    public static void shareImage(Context context, int platform, Bitmap bitmap, ShareListener listener) {
        log(platform, "image");
        reportSuccess(listener);
    }

    private static void log(int platform, String what) {
        Log.i("ShareUtil", "platform " + platform + ": " + what);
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

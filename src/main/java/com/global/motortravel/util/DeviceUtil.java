/*
 * Reads colours from the current theme, falling back to a given default, and reports whether the
 * device has a connected active network.
 */
package com.global.motortravel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.global.motortravel.R;

public class DeviceUtil {

    /**
     * 获取当前主题的强调色（可点的颜色）
     */
    public static int getAccentColor(Context context) {
        return getThemeColor(context, R.attr.colorAccent, Color.parseColor("#ff0000"));
    }

    /**
     * 获取当前主题的某种颜色
     *
     * @param attr         颜色属性，如{@link R.attr#colorPrimary}
     * @param defaultColor 获取不成功时的默认颜色
     */
    public static int getThemeColor(Context context, int attr, int defaultColor) {
        // A one-element attribute array means the colour is read at index 0; recycle runs in
        // finally so the TypedArray is released even if getColor throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }


    /**
     * 判断网络是否是连通的
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivity) {
            return false;
        } else {
            // Connected only when an active network exists, reports isConnected and is in the
            // CONNECTED state; a missing ConnectivityManager or no active network gives false.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}

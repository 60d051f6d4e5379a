/*
 * Switches an activity window between drawing content under a transparent status bar and laying
 * content out below the bar, and can paint the bar from a colour resource. Every method returns at
 * once below Lollipop, where Window.setStatusBarColor does not exist. Each path adds the
 * system-bar-background flag because the window paints the status bar colour only while that flag
 * is set.
 */
package com.global.motortravel.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and translucency of an activity's window.
 */
public class StatusBarUtil {

    /**
     * true lays the content under a transparent status bar; false gives the status bar its own
     * space again.
     */
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (translucent) {
            // The translucent-status flag overrides setStatusBarColor, so it is cleared and
            // transparency comes from the colour instead.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN puts content beneath the bar. LAYOUT_STABLE keeps the insets fixed
            // when system bars show or hide.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            setPrimaryStatusBar(activity);
        }
    }

    /**
     * Undoes setTranslucent: the content starts below the status bar again.
     */
    public static void setPrimaryStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Resetting to VISIBLE drops the layout flags set by setTranslucent. The bar colour is not
        // touched, so a bar left transparent stays transparent until setStatusBarColorRes repaints
        // it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Paints the status bar with a colour resource.
     */
    public static void setStatusBarColorRes(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The resource id is resolved to an ARGB value first, because setStatusBarColor takes a
        // colour, not an id.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}

package com.global.motortravel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.motortravel.network.ApiClient;
import com.global.motortravel.server.Server;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app's tests: the server replacement on a loopback port with the API setting
 * pointed at it, waiting on the main looper for replies, and a screen's texts and screenshot.
 */
public final class AppTestSupport {
    private static Server server;

    private AppTestSupport() {
    }

    /** Starts the server once per test JVM (port from -Dserver.port, else a free one). */
    public static synchronized Server server() {
        if (server == null) {
            server = Server.start(Integer.getInteger("server.port", 0));
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper, moving its clock on 20 ms a round so that delayed callbacks come too,
     * until the condition holds or ten seconds of real time pass.
     */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}

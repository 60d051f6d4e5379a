/*
 * Shows a full-screen splash for three seconds, then opens the home screen and finishes. If the
 * launch only brought an existing task to the front, it finishes at once instead. On first launch
 * it also records that the app has been opened and when.
 */
package com.global.motortravel.ui.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.global.motortravel.R;
import com.global.motortravel.ui.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // When the launcher brings a running task forward this flag is set, and closing here
        // avoids starting a second home screen.
        if (((getIntent().getFlags()) & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // The timer emits once, on the main thread, three seconds after onCreate.
            Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Both branches open the home screen; the first launch also stores
                            // isFirstIn false and the current time in milliseconds.
                            if (prefs.getBoolean("isFirstIn", true)) {
                                prefs.putBoolean("isFirstIn", false);
                                prefs.putLong("firstOpenApp", System.currentTimeMillis());
                                Intent intent = new Intent(SplashActivity.this, HomePagerActivity.class);
                                SplashActivity.this.startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, HomePagerActivity.class);
                                SplashActivity.this.startActivity(intent);
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Parsed as (Back and key-down) or super: the Back key-down is consumed so the splash
        // can't be closed, while every other key event goes to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN ||
                super.onKeyDown(keyCode, event);
    }
}

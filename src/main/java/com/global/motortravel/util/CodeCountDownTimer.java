/*
 * Drives a resend-code button: on every tick the button is disabled, greyed and shows the whole
 * seconds left, and when the countdown ends it is re-enabled in white with the plain resend label.
 */
package com.global.motortravel.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class CodeCountDownTimer extends CountDownTimer {

    private Button button;

    public CodeCountDownTimer(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = btn;
    }

    @Override
    public void onFinish() {
        button.setActivated(false);
        button.setEnabled(true);
        button.setText("重新获取");
        button.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setActivated(true);
        button.setEnabled(false);
        button.setTextColor(Color.parseColor("#aaaaaa"));
        // Integer division drops the fraction, e.g. 59,500 ms left shows "重新获取59s".
        button.setText("重新获取" + millisUntilFinished / 1000 + "s");
    }
}

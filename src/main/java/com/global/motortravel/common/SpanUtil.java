/*
 * Wraps text in a SpannableString whose range from start to end is drawn in a parsed hex colour
 * with no underline, and forwards taps there to an optional callback. The rest of the text stays
 * plain.
 */
package com.global.motortravel.common;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Text spans.
 */
public class SpanUtil {

    /**
     * Tap hook with no arguments. The span drops the tapped View and calls this only when a
     * callback was passed.
     */
    public interface ClickCallback {
        void onClick();
    }

    /**
     * Makes text[start, end) a link in the given colour (e.g. "#6fb8fc"), without underline, that
     * calls back when tapped. The TextView needs LinkMovementMethod.
     */
    public static SpannableString createClickableSpan(String text, int start, int end, final String colorHex,
                                                      final ClickCallback callback) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The colour string is parsed on every redraw, so a string Color.parseColor
                // rejects throws here when the text is drawn, not when the span is built.
                ds.setColor(Color.parseColor(colorHex));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

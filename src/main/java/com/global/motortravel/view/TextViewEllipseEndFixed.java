package com.global.motortravel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that cuts its text to maxLines and ends it with "... 全文". The work runs on the first
 * draw after creation or setReDraw(true).
 */
public class TextViewEllipseEndFixed extends TextView {
    private boolean needsEllipsis = true;
    private int maxLines;

    private SpannableString highlightSuffix(String suffix) {
        SpannableString spannableString = new SpannableString(suffix);
        // Only the last two characters get the color, i.e. "全文" in "... 全文".
        int start = spannableString.length() - 2;
        int end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#40a3ff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * @see android.view.View#View(Context)
     */
    public TextViewEllipseEndFixed(Context context) {
        super(context);
    }

    /**
     * @see android.view.View#View(Context, AttributeSet)
     */
    public TextViewEllipseEndFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see android.view.View#View(Context, AttributeSet, int)
     */
    public TextViewEllipseEndFixed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Work out whether onDraw is getting called a second time
        if (needsEllipsis) {
            // Cleared before setText and append, which redraw the view; otherwise it would cut
            // again on each draw.
            needsEllipsis = false;

            // Get current layout
            Layout layout = super.getLayout();
            // A maxLines never set through this override counts as 1.
            int linesDisplayed = maxLines > 0 ? maxLines : 1;

            // Work out if the current layout contains ellipsized text
            if (layout.getLineCount() > linesDisplayed - 1) {
                // Get the text up to the last fully viewable character
                int lastCharShown = layout.getLineEnd(linesDisplayed - 2);

                // Cut 3 characters to make room for the suffix, or all of them when fewer are
                // shown (maxLines 1, or very short lines)
                String substring = getText().subSequence(0, Math.max(lastCharShown - 3, 0)).toString();


                // Show the shortened text followed by the highlighted suffix
                setText(substring);
                String suffix = "... 全文";
                append(highlightSuffix(suffix));
            }
        }

        // make sure the standard onDraw method is always called
        super.onDraw(canvas);
    }

    @Override
    public void setMaxLines(int maxlines) {
        // Kept here because onDraw reads it.
        this.maxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    /**
     * Pass true before setting new text so the next draw truncates it again.
     */
    public void setReDraw(boolean redraw) {
        this.needsEllipsis = redraw;
    }
}

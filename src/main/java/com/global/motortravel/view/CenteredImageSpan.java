/*
 * Draws an image span so that its drawable sits vertically centred on the text of its line instead
 * of resting on the baseline. It does this by moving the canvas to a computed origin before
 * drawing.
 */
package com.global.motortravel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        //重新定位起始坐标，使图片在文字行内垂直居中
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // These two steps together give y + (ascent + descent) / 2 - bounds.bottom / 2. That is
        // the middle of the text relative to the baseline, minus half the drawable's height. With
        // baseline y 100, ascent -30, descent 10 and bounds bottom 40, the first step gives 210
        // and the second gives 90 - 20 = 70. The drawable then spans 70 to 110, and its middle is
        // 90.
        y = y + fmPaint.descent + y;
        y = (fmPaint.ascent + y) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.restore();
    }
}

/*
 * Crops a bitmap to its largest centred square, paints it as an antialiased circle on a
 * transparent background, and can stroke a coloured ring just inside the edge.
 */
package com.global.motortravel.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that centre-crops an image into a circle, optionally with a ring of
 * borderWidth pixels in borderColor around it.
 */
public class CircleCropTransformation extends BitmapTransformation {

    private final int borderWidth;
    private final int borderColor;

    public CircleCropTransformation(Context context) {
        this(context, 0, 0);
    }

    public CircleCropTransformation(Context context, int borderWidth, int borderColor) {
        super(context);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The circle's diameter is the shorter side, so a 400x300 source gives a 300x300 result.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Reuses a pooled bitmap of this size and config when the pool has one. A null from the
        // pool means none is available, so a new bitmap is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // A reused bitmap may still hold old pixels. Clearing to 0, which is fully transparent,
        // leaves the corners outside the circle empty.
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);

        // Centre the square crop of the source under the circle.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // For 400x300 the shader shifts by (-50, 0), so source columns 50 to 349 fall under the
        // 300-wide circle.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke straddles its path, so pulling the radius in by half the width keeps the
            // ring inside the bitmap. Width 4 on size 300 draws at radius 148 and covers 146 to
            // 150.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so including both border values keeps results with
        // different borders apart.
        return "CircleCropTransformation(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }
}

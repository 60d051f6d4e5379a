/*
 * Draws 23 columns of stacked rounded units on a transparent surface, each column given a random
 * height, and redraws them once a second on its own thread. The surface size reported in
 * surfaceChanged fixes the bar width, the unit height and the baseline when a thread starts. The
 * shared started flag keeps a second thread from starting while one runs. The thread clears the
 * flag when the surface stops handing out canvases, which lets the next surfaceChanged start a new
 * thread.
 */
package com.global.motortravel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public class VisualizerView extends SurfaceView implements SurfaceHolder.Callback {

    private int barGap = 3;

    /**
     * barWidth, unitHeight and baseline are derived in startDrawing from the view size and stay
     * fixed while a drawing thread runs.
     */
    private int barWidth;
    private int barCount = 23;
    private int maxLevel = 12;
    /**
     * Height is divided into levelCount unit slots, while gaps are reserved only for maxLevel
     * units, the most a column ever stacks.
     */
    private int levelCount = 20;

    private int viewWidth;
    private int viewHeight;
    private int unitHeight;
    private int baseline;

    private Paint paint;
    private SurfaceHolder holder;
    // Cleared by the drawing thread when it ends, read on the main thread.
    private volatile boolean started = false;

    public VisualizerView(Context context) {
        super(context);
        initView();
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        holder = getHolder();
        //设置画布背景透明
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        // Registering the callback is what starts drawing, because startDrawing is only called
        // from surfaceChanged.
        holder.addCallback(this);
        paint = new Paint();
    }

    private void startDrawing() {
        // surfaceChanged can fire more than once, but only a call while no thread runs starts
        // one, so bar sizes stay fixed from the size reported then.
        if (!started) {
            started = true;
            // Integer division floors the width. At 1080 px: (1080 - 69) / 23 = 43, so 23 bars of
            // 43 plus a 3 px gap, after the 10 px left offset, end at 1068.
            barWidth = (viewWidth - barCount * barGap) / barCount;
            // At 300 px height: (300 - 36) / 20 = 13 px per unit.
            unitHeight = (viewHeight - maxLevel * barGap) / levelCount;
            baseline = viewHeight;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#aa5e5b73"));
            new Thread() {
                @Override
                public void run() {
                    // The loop has no exit other than the null-canvas return below.
                    while (true) {
                        int[] levels = new int[barCount];
                        int[] seeds = new int[barCount];
                        int[] nexts = new int[barCount];
                        float[] rates = new float[barCount];
                        for (int i = 0; i < barCount; ++i) {
                            //设置各个bar的初始level
                            levels[i] = (int) (2 + (Math.random() * (maxLevel - 2 + 1)));
                            seeds[i] = new Random().nextInt(3);//产生随机频率
                            nexts[i] = (int) (seeds[i] + 1 + (Math.random()
                                    * ((seeds[i] * 3) - (seeds[i] + 1))));
                            //初始频率
                            rates[i] = seeds[i] > 0
                                    ? ((nexts[i] * unitHeight / seeds[i]) / 24) : 0;
                        }
                        Canvas canvas = holder.lockCanvas();
                        // No canvas means the surface is going: the thread ends, and the next
                        // surfaceChanged starts a new one.
                        if (canvas == null) {
                            started = false;
                            return;
                        }
                        // Clearing with CLEAR wipes the previous frame to fully transparent
                        // pixels, so the translucent, on-top surface shows what lies behind it
                        // between bars.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        //画每一列
                        for (int j = 0; j < barCount; ++j) {
                            //画每列的每个单位长
                            for (int k = 0; k < levels[j]; ++k) {
                                RectF rectF = new RectF();
                                rectF.left = (barWidth + barGap) * j + 10;
                                rectF.right =
                                        (barWidth + barGap) * j + barWidth + 10;
                                // Unit k is stacked upward from the bottom edge. With height 300
                                // and unit 13, k = 0 spans 287 to 300 and k = 1 spans 271 to 284,
                                // leaving a 3 px gap.
                                rectF.top =
                                        baseline -
                                                ((unitHeight + barGap) * k + unitHeight);
                                rectF.bottom =
                                        baseline -
                                                (unitHeight + barGap) * k;
                                canvas.drawRoundRect(rectF, 3,3,paint);
                            }
                        }
                        holder.unlockCanvasAndPost(canvas);
                        try {
                            // One frame per second; each frame picks fresh random levels, so the
                            // bars jump rather than animate smoothly.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged, and the loop keeps running.
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is stored before startDrawing because that method reads it to size the bars.
        viewHeight = height;
        viewWidth = width;
        startDrawing();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The drawing thread ends by itself when it gets no canvas.
    }
}

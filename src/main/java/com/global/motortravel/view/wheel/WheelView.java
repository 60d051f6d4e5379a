/*
 * Picker built on a single pixel offset, position, which setPosition clamps to 0..(count - 1) *
 * itemHeight; the current index is position / itemHeight, rounded. Drags move position through the
 * GestureDetector, flings hand it to the Scroller that computeScroll reads each frame, and
 * afterAnimation follows a fling with justify's short snap to the nearest item. The scrolling flag
 * makes listeners hear started and finished once per gesture, and the flinging flag tells
 * computeScroll whether the animation that ended was a fling or the snap.
 */
package com.global.motortravel.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of an ArrayWheelAdapter scroll past a centre row, and the
 * item that settles in the centre row is the current one. Dragging and flinging end by snapping
 * to the nearest item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_CENTER = 0xFF333333;
    private static final int COLOR_OTHER = 0xFF999999;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private ArrayWheelAdapter adapter;
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private boolean scrollEnabled = true;
    private boolean scrolling;

    /**
     * Scroll position in pixels; item i is centred at i * itemHeight.
     */
    private float position;
    private final int itemHeight;
    private final Paint textPaint;
    private final Paint linePaint;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private boolean flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = dp(40);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(dp(1));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector deliver the later scroll and fling
                // callbacks of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous Y minus the new Y, so dragging the finger up adds to
                // position and brings later items to the centre.
                setPosition(position + distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                flinging = true;
                // The velocity is negated for the same reason; the fling is bounded by 0 and
                // maxPosition, so it cannot run past either end of the list.
                scroller.fling(0, (int) position, 0, (int) -velocityY, 0, 0, 0, maxPosition());
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        // A position past the new list's end moves to its last item.
        setPosition(Math.round(position / itemHeight) * itemHeight);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        setPosition(index * itemHeight);
    }

    /**
     * Index of the item in (or nearest to) the centre row.
     */
    public int getCurrentPosition() {
        return Math.round(position / itemHeight);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * false ignores touches, so the wheel cannot be moved.
     */
    public void setScroll(boolean scroll) {
        this.scrollEnabled = scroll;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int maxPosition() {
        return Math.max(0, (count() - 1) * itemHeight);
    }

    private void setPosition(float newPosition) {
        // With 10 items of 120 px, any value lands in 0..1080; with no items the range is 0..0.
        position = Math.max(0, Math.min(newPosition, maxPosition()));
        invalidate();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            // A copy is walked so that a listener can register others from inside its callback.
            for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Animates to the nearest item; finishScrolling runs when it is reached.
     */
    private void justify() {
        // Rounding picks the nearest item: at position 170 with 120 px rows the target is
        // round(1.42) = 1, which is 120 px, so the scroller runs -50 px over 200 ms.
        int target = getCurrentPosition() * itemHeight;
        int distance = target - (int) position;
        if (distance != 0) {
            scroller.startScroll(0, (int) position, 0, distance, 200);
            invalidate();
        } else {
            // Already aligned, so no animation runs and the listeners are told at once.
            position = target;
            finishScrolling();
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            String text = adapter == null ? null : adapter.getItem(getCurrentPosition());
            for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this, text);
            }
        }
    }

    @Override
    public void computeScroll() {
        // The else branch catches a fling whose scroller stopped without a final frame here, for
        // example after forceFinished in setAdapter or setCurrentItem, and still snaps the wheel
        // and reports it.
        if (scroller.computeScrollOffset()) {
            setPosition(scroller.getCurrY());
            if (scroller.isFinished()) {
                afterAnimation();
            } else {
                postInvalidateOnAnimation();
            }
        } else if (flinging) {
            afterAnimation();
        }
    }

    private void afterAnimation() {
        if (flinging) {
            flinging = false;
            justify();
        } else if (scrolling) {
            // Puts position exactly on the item, dropping any pixel left over from the scroller's
            // int values, before the listeners read it.
            position = getCurrentPosition() * itemHeight;
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel leaves the touch to the parent.
        if (!scrollEnabled || count() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            flinging = false;
            // Stops a running fling or snap under the finger and keeps the parent, such as a
            // scrolling container, from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A lift after a drag snaps at once; after a fling, onFling has already set flinging, so
        // the snap waits for computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            if (scrolling) {
                justify();
            }
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40 dp rows give 200 dp plus padding; an exact spec replaces this value and an at-most
        // spec caps it.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int current = getCurrentPosition();
        // One row beyond the visible count is drawn on each side, so rows partly shown at the
        // edges appear while scrolling; with 5 visible rows, half is 3.
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = current - half; i <= current + half; i++) {
            String text = adapter == null ? null : adapter.getItem(i);
            if (text == null) {
                continue;
            }
            // Item i's centre sits i * itemHeight down the list, shifted up by position, so the
            // current item at position i * itemHeight lands on centerY.
            float y = centerY + i * itemHeight - position;
            float distance = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(i == current ? COLOR_CENTER : COLOR_OTHER);
            // Opacity falls by a quarter per row from the centre, with a floor of 30 percent: one
            // row away gives 191, and three rows away gives 76.
            textPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance * 0.25f)));
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

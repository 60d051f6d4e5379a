/*
 * A ViewPager that catches IllegalArgumentException thrown by its own touch interception. It logs
 * the exception and reports the event as not intercepted, so the touch stays with the child page
 * instead of ending the gesture with a crash.
 */
package com.global.motortravel.ui.photobrowser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

            result = false;
        }

        return result;
    }
}

/*
 * Pages only through code while scrollEnabled is false. Both touch handlers then return false, so
 * the pager neither takes the gesture from its children nor consumes touches itself. Once
 * setScrollEnabled(true) is called, both handlers hand the event to ViewPager's normal swipe
 * handling.
 */
package com.global.motortravel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping is off until setScrollEnabled(true). setCurrentItem still changes pages.
 */
public class IndexViewPager extends ViewPager {

	private boolean scrollEnabled;

	public IndexViewPager(Context context) {
		super(context);
		scrollEnabled = false;
	}

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollEnabled = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (this.scrollEnabled) {
			return super.onInterceptTouchEvent(ev);
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.scrollEnabled) {
			return super.onTouchEvent(ev);
		}

		return false;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

}

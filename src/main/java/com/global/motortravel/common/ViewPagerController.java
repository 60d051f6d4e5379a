/*
 * Draws page indicator dots for a ViewPager and recolours them when the page changes. The
 * constructor registers itself as the page listener, and initIndicators builds one dot view per
 * page inside the layout it finds. onPageSelected then repaints the dots. The indicators list is
 * the state that building and repainting share.
 */
package com.global.motortravel.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator dots for a banner ViewPager: one dot a page in the LinearLayout R.id.layoutPoint,
 * the dot of the current page highlighted.
 */
public class ViewPagerController implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = Color.WHITE;
    /**
     * White at half alpha (0x80 of 0xFF), so unselected dots look dimmed against the selected
     * white one.
     */
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    private final ViewPager viewPager;
    private final Context context;
    private final List<View> indicators = new ArrayList<>();

    public ViewPagerController(ViewPager viewPager, Context context) {
        this.viewPager = viewPager;
        this.context = context;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Rebuilds the dots inside root's layoutPoint for count pages; earlier dots are removed.
     */
    public void initIndicators(View root, int count) {
        LinearLayout layoutPoint = (LinearLayout) root.findViewById(R.id.layoutPoint);
        // Cleared before the null check, so a root without layoutPoint leaves no stale dots for
        // select to repaint.
        indicators.clear();
        if (layoutPoint == null) {
            return;
        }
        layoutPoint.removeAllViews();
        int size = dp(6);
        int margin = dp(3);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            layoutPoint.addView(dot);
            indicators.add(dot);
        }
        // Highlights the page the pager already shows, because onPageSelected fires only on later
        // changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            // A new oval drawable is made for each dot on every change. A position outside
            // 0..size-1 leaves all dots dimmed.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            indicators.get(i).setBackgroundDrawable(drawable);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding. At density 3.0, dp(6) is (int)(18 + 0.5) = 18 px.
        // At density 1.5, dp(3) is (int)(4.5 + 0.5) = 5 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

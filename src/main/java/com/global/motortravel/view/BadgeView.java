/*
 * Count badge built as a styled TextView. The constructor gives it a rounded red background, small
 * white text and FrameLayout parameters that pin it to the top end corner, and it starts hidden.
 * setTargetView places it over a view by sharing or inserting a FrameLayout, setBadgeMargin
 * offsets it inside that frame, and setBadgeCount drives its text and visibility. setTargetView
 * adds the badge without passing parameters, so the constructor's FrameLayout parameters stay in
 * place, and setBadgeMargin's cast relies on them.
 */
package com.global.motortravel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red count bubble drawn over the top-right corner of a target view. A count of 0 hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        // A 16 dp minimum size with an 8 dp corner radius makes a one-digit badge a circle; longer
        // text stretches it into a pill.
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackgroundDrawable(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.TOP;
        setLayoutParams(params);
        // Stays hidden until setBadgeCount receives a positive count.
        setVisibility(View.GONE);
    }

    /**
     * Puts the badge over target: the target is moved into a FrameLayout that takes its place
     * (and layout parameters) in the parent, and the badge is added on top of it.
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to another target without ending up with two
        // parents.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        // A FrameLayout parent already stacks its children, so the badge is added last and drawn
        // over the target.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            int index = parentGroup.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parentGroup.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The container takes the target's index and original layout parameters, so the parent
            // lays it out where the target was; the target goes inside it with wrap-content
            // parameters.
            parentGroup.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(this);
        }
    }

    /**
     * Margins in dp from the top-right corner of the target.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = dp(left);
        params.topMargin = dp(top);
        params.rightMargin = dp(right);
        params.bottomMargin = dp(bottom);
        setLayoutParams(params);
    }

    /**
     * Shows the count (above 99 as "99+"); 0 or less hides the badge.
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            setText("");
            setVisibility(View.GONE);
        } else {
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(View.VISIBLE);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

/*
 * Draws a strip of dividerHeight next to each visible child of a RecyclerView, using the Drawable,
 * the Paint, or both when both are set, with the paint drawn last. getItemOffsets reserves that
 * height below every item. When orientation is LinearLayoutManager.VERTICAL, onDraw picks
 * drawHorizontal, which puts a strip to the right of each child spanning the parent's padded
 * height. Any other value picks drawVertical, which puts a strip under each child spanning the
 * padded width. Both start after the child's margin: for a child bottom of 200, a bottom margin of
 * 8 and a height of 2, the strip runs from 208 to 210.
 */
package com.global.motortravel.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    private Drawable divider;

    private Paint dividerPaint;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int orientation;

    private void drawVertical(Canvas c,RecyclerView parent){
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
    private void drawHorizontal(Canvas c,RecyclerView parent){
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The bottom offset is reserved whatever the orientation.
        outRect.set(0,0,0,dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL){
            drawHorizontal(c,parent);
        }else {
            drawVertical(c,parent);
        }
    }

}

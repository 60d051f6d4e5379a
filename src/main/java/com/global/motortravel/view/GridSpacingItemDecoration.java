/*
 * Spreads a fixed gap evenly around the cells of a grid, working out each cell's column from its
 * adapter position. With includeEdge set, the outer edges also get the full gap. For example, with
 * 3 spans and a spacing of 30, the left offsets are 30, 20 and 10 and the right offsets are 10, 20
 * and 30, so each inner gap is 10 + 20 = 30. Without includeEdge, the offsets are 0, 10, 20 on the
 * left and 20, 10, 0 on the right.
 */
package com.global.motortravel.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // With edges, only the first row gets a top gap; without edges, every row except the
            // first gets one.
            if (position < spanCount){
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount){
                outRect.top = spacing;
            }
        }
    }
}

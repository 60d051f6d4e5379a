// Part of the adapter-wrapper stand-ins: how the rows a wrapper adds (header, footer, load-more, empty) span a grid.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

final class WrapperRows {

    /** Maps a wrapper position to the inner adapter's, or to -1 for a row the wrapper adds. */
    interface InnerPositions {
        int innerPosition(int position);
    }

    private WrapperRows() {
    }

    /** Attaches the inner adapter; on a grid the wrapper's rows take the whole width, the others keep the inner sizes. */
    @SuppressWarnings("unchecked")
    static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView,
                                         final InnerPositions positions) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup innerLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int innerPosition = positions.innerPosition(position);
                    if (innerPosition < 0) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return innerLookup != null ? innerLookup.getSpanSize(innerPosition) : 1;
                }
            });
        }
    }

    /** A row the wrapper adds spans a staggered grid whole; any other goes to the inner adapter. */
    @SuppressWarnings("unchecked")
    static void onViewAttachedToWindow(RecyclerView.Adapter innerAdapter, RecyclerView.ViewHolder holder,
                                       boolean wrapperRow) {
        if (wrapperRow) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        innerAdapter.onViewAttachedToWindow(holder);
    }
}

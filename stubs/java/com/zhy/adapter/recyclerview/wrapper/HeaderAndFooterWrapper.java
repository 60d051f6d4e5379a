// Stand-in for the HeaderAndFooterWrapper of a RecyclerView adapter library: wraps an adapter and shows fixed header views before its rows and footer views after them.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are the header views, then the wrapped adapter's rows, then the footer views. Every added
 * view gets a view type of its own, so a view added after removeFooterViews() never reuses the
 * holder of a removed one.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<Integer> headerTypes = new ArrayList<>();
    private final List<Integer> footerTypes = new ArrayList<>();
    private final SparseArray<View> fixedViews = new SparseArray<>();
    private int nextHeaderType = BASE_ITEM_TYPE_HEADER;
    private int nextFooterType = BASE_ITEM_TYPE_FOOTER;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        int type = nextHeaderType++;
        headerTypes.add(type);
        fixedViews.put(type, view);
    }

    public void addFootView(View view) {
        int type = nextFooterType++;
        footerTypes.add(type);
        fixedViews.put(type, view);
    }

    /**
     * Drops every footer view; the caller notifies the change.
     */
    public void removeFooterViews() {
        for (Integer type : footerTypes) {
            fixedViews.remove(type);
        }
        footerTypes.clear();
    }

    public int getHeadersCount() {
        return headerTypes.size();
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerTypes.get(position);
        }
        if (isFooterPosition(position)) {
            return footerTypes.get(position - getHeadersCount() - getRealItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixedView = fixedViews.get(viewType);
        if (fixedView != null) {
            // A header or footer inflated without a parent has no layout params: it spans the list.
            if (fixedView.getLayoutParams() == null) {
                fixedView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new LoadMoreWrapper.FixedViewHolder(fixedView);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + footerTypes.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperRows.onAttachedToRecyclerView(innerAdapter, recyclerView, new WrapperRows.InnerPositions() {
            @Override
            public int innerPosition(int position) {
                return isHeaderPosition(position) || isFooterPosition(position) ? -1 : position - getHeadersCount();
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        WrapperRows.onViewAttachedToWindow(innerAdapter, holder, isHeaderPosition(position) || isFooterPosition(position));
    }
}

// Stand-in for the EmptyWrapper of a RecyclerView adapter library: wraps an adapter and shows one "no data" row while it has no rows.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Unlike the library's EmptyWrapper, which forwards onViewAttachedToWindow to the wrapped adapter
 * and makes the empty row full-span on a staggered grid, this stub does neither, since it does not
 * override that method.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter innerAdapter;
    private int emptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    public void setEmptyView(int layoutId) {
        this.emptyLayoutId = layoutId;
    }

    private boolean isEmpty() {
        return emptyLayoutId != 0 && innerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            return new LoadMoreWrapper.FixedViewHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isEmpty()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isEmpty()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : innerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperRows.onAttachedToRecyclerView(innerAdapter, recyclerView, new WrapperRows.InnerPositions() {
            @Override
            public int innerPosition(int position) {
                return isEmpty() ? -1 : position;
            }
        });
    }
}

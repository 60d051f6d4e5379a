// Stand-in for the LoadMoreWrapper of a RecyclerView adapter library: wraps an adapter, appends a load-more footer and asks for the next page when that footer is bound.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Forwards every row to the wrapped adapter and adds one footer row after them. The footer is
 * shown while a load-more layout is set and {@link #setHaveStatesView(boolean)} is true (the
 * default); binding it calls {@link OnLoadMoreListener#onLoadMoreRequested()}.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter innerAdapter;
    private int loadMoreLayoutId;
    private boolean haveStatesView = true;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        this.loadMoreLayoutId = layoutId;
        return this;
    }

    /**
     * True shows the load-more footer (and so lets it request the next page); false hides it.
     */
    public LoadMoreWrapper setHaveStatesView(boolean haveStatesView) {
        boolean shown = showLoadMore();
        this.haveStatesView = haveStatesView;
        // The footer comes or goes after the wrapped rows the list knows, so a list showing this
        // wrapper is told of it; the caller then reports its own row changes.
        if (hasObservers() && shown != showLoadMore()) {
            if (shown) {
                notifyItemRemoved(innerAdapter.getItemCount());
            } else {
                notifyItemInserted(innerAdapter.getItemCount());
            }
        }
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        return this;
    }

    private boolean showLoadMore() {
        return haveStatesView && loadMoreLayoutId != 0;
    }

    private boolean isLoadMorePosition(int position) {
        return showLoadMore() && position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(loadMoreLayoutId, parent, false);
            return new FixedViewHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isLoadMorePosition(position)) {
            onBindViewHolder(holder, position);
            return;
        }
        innerAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperRows.onAttachedToRecyclerView(innerAdapter, recyclerView, new WrapperRows.InnerPositions() {
            @Override
            public int innerPosition(int position) {
                return isLoadMorePosition(position) ? -1 : position;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        WrapperRows.onViewAttachedToWindow(innerAdapter, holder, isLoadMorePosition(holder.getLayoutPosition()));
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}

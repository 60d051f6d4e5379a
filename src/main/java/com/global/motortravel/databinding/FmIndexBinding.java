/*
 * Gives an index screen fields for its pull-to-refresh container and the list inside it, found by
 * id in a single traversal. bind() verifies the root's tag. The constructor clears that tag,
 * records the binding on the root and leaves one rebind pending. The rebind writes nothing into
 * the views and only zeroes the dirty flag.
 */
package com.global.motortravel.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class FmIndexBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * swipeLayout maps to slot 1 and recyclerView to slot 2, with slot 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeLayout;
    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.swipeLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }


    public FmIndexBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Three slots, matching the two ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.swipeLayout = (SwipeRefreshLayout) bindings[1];

        setRootTag(view);
        invalidateAll();
    }
    /**
     * Throws a RuntimeException if the root's tag is not this layout's tag, for example null after
     * an earlier bind.
     */
    public static FmIndexBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fm_index_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FmIndexBinding(bindingComponent, view);
    }

    /**
     * Clears the flags under the lock, after which hasPendingBindings() returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * Any nonzero flag counts as pending, including the initial -1 before invalidateAll() runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }

    }
    /**
     * Overwrites the flag rather than combining with it, so -1 becomes 1. requestRebind() runs
     * after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

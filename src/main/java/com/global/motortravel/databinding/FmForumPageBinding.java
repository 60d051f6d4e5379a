/*
 * Exposes a refresh container, a loading spinner and a list for one forum page layout. The ids are
 * registered in the order swipe layout, spinner, list, so they occupy slots 1, 2 and 3. The
 * constructor casts those slots back into fields. bind() checks the root's layout tag; the
 * constructor then clears it and requests one rebind, and that rebind only resets the dirty flag.
 */
package com.global.motortravel.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class FmForumPageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    public final SwipeRefreshLayout swipeLayout;
    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.swipeLayout, 1);
        sViewsWithIds.put(R.id.spinKitView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public FmForumPageBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Four slots: three ids plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // recyclerView is read from slot 3, the last registered id, though it is the first field
        // assigned.
        this.recyclerView = (RecyclerView) bindings[3];
        this.spinKitView = (SpinKitView) bindings[2];
        this.swipeLayout = (SwipeRefreshLayout) bindings[1];

        setRootTag(view);
        invalidateAll();
    }
    public static FmForumPageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is cleared during construction, so this check fails for any root that has
        // already been bound.
        if (!"layout/fm_forum_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FmForumPageBinding(bindingComponent, view);
    }

    /**
     * Zeroes the flag inside one locked block, so hasPendingBindings() then reports false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * Taken under the lock, so a value written by executeBindings() or invalidateAll() on another thread is seen.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }

    }
    /**
     * Sets the flag to 1 under the lock, then asks the base class for a rebind without holding the
     * lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

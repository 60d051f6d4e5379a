/*
 * Wraps the travel list screen, whose views are a swipe-to-refresh container, a RecyclerView and a
 * SpinKitView. Their slot numbers are fixed in a static table and read back by the constructor.
 * The pending-rebind state is one flag word that invalidateAll sets and executeBindings clears,
 * both under this object's lock.
 */
package com.global.motortravel.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class FmTravelBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * swipeLayout maps to slot 1, recyclerView to slot 2 and spinKitView to slot 3, and each cast
     * in the constructor must use the same number; a mismatch would fail the cast at runtime.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    public final SwipeRefreshLayout swipeLayout;

    static {
        sViewsWithIds.put(R.id.swipeLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.spinKitView, 3);
    }

    public FmTravelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is slot 0 for the root plus the three ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root so that setRootTag below can attach this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.spinKitView = (SpinKitView) bindings[3];
        this.swipeLayout = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings report true until the scheduled
            // executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public static FmTravelBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fm_travel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FmTravelBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // The flags are read and reset to zero in one locked step, so a concurrent invalidateAll
        // cannot be lost between the read and the reset.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

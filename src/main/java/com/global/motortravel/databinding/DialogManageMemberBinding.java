/*
 * Wraps a dialog layout whose only id-mapped view is a list, so callers get the RecyclerView
 * without a lookup. Building the binding walks the tree once, clears the root's layout tag,
 * records the binding on the root and schedules one rebind. That rebind sets no view state; it
 * only clears the dirty flag that hasPendingBindings() reports.
 */
package com.global.motortravel.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class DialogManageMemberBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    // runtime

    private long mDirtyFlags = -1L;

    static {
        // The one id-mapped view takes slot 1 and slot 0 is left for the root, hence the count of
        // 2 passed to mapBindings().
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public DialogManageMemberBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];

        setRootTag(view);
        invalidateAll();
    }
    /**
     * Throws a RuntimeException naming the tag it found when the view is not a still-tagged root
     * of this layout. This includes a root that has already been bound once.
     */
    public static DialogManageMemberBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_manage_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogManageMemberBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * Any nonzero value counts as pending, so both the initial -1 and the 1 set by invalidateAll()
     * report pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }

    }
    /**
     * Sets a single bit, replacing whatever value was there. It calls requestRebind() only after the lock is
     * released.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

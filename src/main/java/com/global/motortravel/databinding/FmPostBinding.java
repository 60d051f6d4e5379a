/*
 * Gives typed access to the post list screen's views. A static id table tells mapBindings which
 * array slot each view goes into, and the constructor casts those slots into public fields. A
 * dirty flag, guarded by this object's lock, records whether a rebind is pending.
 */
package com.global.motortravel.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class FmPostBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: spinKitView goes to slot 1 and recyclerView to
     * slot 2, while slot 0 is left for the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set and is lowered to 1 by the constructor's invalidateAll; any nonzero
     * value means a rebind is pending.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;

    static {
        sViewsWithIds.put(R.id.spinKitView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public FmPostBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the root plus the two ids in sViewsWithIds, so indices 0, 1 and 2 read below
        // are all in range.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.spinKitView = (SpinKitView) bindings[1];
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public static FmPostBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted, so the casts in the constructor
        // never run against views from another layout.
        if (!"layout/fm_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FmPostBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Gives typed access to the views of the activity_special_post layout: a LinearLayout root, a
 * SpinKitView and a RecyclerView. The constructor has the base class map the view tree into an
 * array, copies the slots into final fields and schedules a rebind. bind() checks the root's
 * layout tag before it constructs anything. executeBindings() has no values to push, so the dirty
 * flags are its only state.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class SpecialPostBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * Starts at -1 so every bit is set and hasPendingBindings() reports pending work from construction until executeBindings()
     * clears it.
     */
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.spinKitView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;

    public SpecialPostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the root at index 0 plus the two id'd views, which sit at the slots
        // sViewsWithIds assigns.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.recyclerView = ((RecyclerView) bindings[2]);
        this.spinKitView = ((SpinKitView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    public static SpecialPostBinding bind(View root, DataBindingComponent bindingComponent) {
        // A missing tag also fails here, because equals on the literal returns false for null.
        if (!"layout/activity_special_post_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new SpecialPostBinding(bindingComponent, root);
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
        // requestRebind() runs after the lock is released, so the monitor is held only while the flag is
        // written.
        requestRebind();
    }
    /**
     * Swapping the flags to 0 under the lock makes hasPendingBindings() return false until the
     * next invalidateAll().
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

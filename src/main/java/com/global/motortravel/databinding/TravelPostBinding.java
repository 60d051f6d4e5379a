/*
 * Gives typed access to the activity_travel_post layout, mapped to a LinearLayout root, a
 * SpinKitView at slot 1 and a RecyclerView at slot 2. The fields are filled once in the
 * constructor and never reassigned. The only mutable state is the dirty-flag word, guarded by this
 * object's monitor in all three methods that touch it.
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

public class TravelPostBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * Begins at -1, so pending work is reported from construction until executeBindings() runs.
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

    public TravelPostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The base class sizes and fills the array from sIncludes and sViewsWithIds; with no
        // includes, only the root and the two id'd views occupy it.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.recyclerView = ((RecyclerView) bindings[2]);
        this.spinKitView = ((SpinKitView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    public static TravelPostBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag check runs before any constructor work, so a wrong root never reaches the casts.
        if (!"layout/activity_travel_post_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new TravelPostBinding(bindingComponent, root);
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
        // The base class decides when executeBindings() actually runs after this request.
        requestRebind();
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

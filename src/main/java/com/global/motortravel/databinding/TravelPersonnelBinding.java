/*
 * Gives typed access to the activity_travel_personnel layout's LinearLayout root, SpinKitView and
 * RecyclerView. The constructor walks the tree once through mapBindings and keeps the three views
 * in public final fields. It then attaches itself to the root and requests the first rebind.
 * bind() throws unless the root carries this layout's tag.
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

public class TravelPersonnelBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * All bits set at start, so hasPendingBindings() returns true until executeBindings() clears the flags.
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

    public TravelPersonnelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // sViewsWithIds puts the spinner at slot 1 and the list at slot 2, which is why
        // recyclerView reads index 2 and spinKitView reads index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // The root's tag was needed only to identify the layout, so it is cleared once the tree is
        // mapped.
        this.rootLayout.setTag(null);
        this.recyclerView = ((RecyclerView) bindings[2]);
        this.spinKitView = ((SpinKitView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    public static TravelPersonnelBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/activity_travel_personnel_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new TravelPersonnelBinding(bindingComponent, root);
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
            // Any nonzero value would satisfy hasPendingBindings(); 1 is written, and
            // requestRebind() then runs outside the lock.
            dirtyFlags = 0x1L;
        }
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

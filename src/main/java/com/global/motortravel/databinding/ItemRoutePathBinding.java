/*
 * Wraps an inflated row layout so that its content container, its three text views and its root
 * are reachable as fields, each found once by resource id. The static table fixes the array slot
 * for each id, and the constructor reads every view from its slot. The dirty-flag long is shared
 * by four methods under one lock. The constructor sets it to 0x1 through invalidateAll, and
 * executeBindings clears it.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ItemRoutePathBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four ids in slots 1 to 4. Slot 0 is left free for the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Begins as -1, every bit set, so the binding reports pending work from the moment the field
     * is initialized.
     */
    private long mDirtyFlags = -1;

    public final LinearLayout layoutContent;

    private final LinearLayout rootLayout;

    public final TextView tvDistance;

    public final TextView tvRouteName;

    public final TextView tvTime;

    static {
        sViewsWithIds.put(R.id.layoutContent, 1);
        sViewsWithIds.put(R.id.tvRouteName, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.tvDistance, 4);
    }

    public ItemRoutePathBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 5 covers the root at slot 0 and the four listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The container sits at slot 1 and must be a LinearLayout, or this cast throws during
        // construction.
        this.layoutContent = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // After this call, getTag() on the layout returns null instead of the marker that bind()
        // tested.
        this.rootLayout.setTag(null);
        this.tvDistance = (TextView) bindings[4];
        this.tvRouteName = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[3];
        setRootTag(root);
        // Runs after all fields are set, replacing the -1 start value with 0x1.
        this.invalidateAll();
    }

    /**
     * Returns true for any non-zero flag value, including the initial -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Resets to the single bit 0x1. Any non-zero value makes hasPendingBindings() true.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared in one locked block, so a concurrent invalidateAll is kept for the next
        // check.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Builds the binding only after confirming the view's tag equals this layout's marker string.
     */
    public static ItemRoutePathBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails the check, because equals is called on the literal.
        if (!"layout/item_route_path_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRoutePathBinding(bindingComponent, view);
    }
}

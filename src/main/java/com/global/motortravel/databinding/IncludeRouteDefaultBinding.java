/*
 * Binds the default route panel, whose two clickable rows are a gas station row and a hotel row
 * inside a root LinearLayout. Their slots come from a static table, and a locked flag word records
 * whether a rebind is pending.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class IncludeRouteDefaultBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * layoutGasStation maps to slot 1 and layoutHotel to slot 2; both are LinearLayouts, so
     * swapping the numbers would not fail a cast but would swap the fields.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    public final LinearLayout gasStationLayout;
    public final LinearLayout hotelLayout;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.layoutGasStation, 1);
        sViewsWithIds.put(R.id.layoutHotel, 2);
    }

    public IncludeRouteDefaultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 holds the root and the two rows.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.gasStationLayout = (LinearLayout) bindings[1];
        this.hotelLayout = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag is cleared here, after which setRootTag attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A newly made binding is flagged dirty and has already asked for a rebind.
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
            // Overwrites the whole flag word with 1 instead of OR-ing bits, because this binding
            // tracks only one flag.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public static IncludeRouteDefaultBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check guards the two LinearLayout casts that run in the constructor.
        if (!"layout/include_route_default_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeRouteDefaultBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps this step and invalidateAll from interleaving.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Binds the route navigation panel, whose root is a RelativeLayout rather than a LinearLayout,
 * holding two address texts, a "go to" row and a start-navigation text. Four ids map to slots 1 to
 * 4, and the constructor casts the array that mapBindings returns.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class IncludeRouteNaviBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvAddress is slot 1, tvAddressDesc 2, layoutGoto 3 and tvStartNavi 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    public final LinearLayout gotoLayout;
    /**
     * Slot 0 is cast to RelativeLayout here; if this layout's root type changed, this cast would
     * throw.
     */
    private final RelativeLayout rootLayout;
    public final TextView addressText;
    public final TextView addressDescText;
    public final TextView startNaviText;

    static {
        sViewsWithIds.put(R.id.tvAddress, 1);
        sViewsWithIds.put(R.id.tvAddressDesc, 2);
        sViewsWithIds.put(R.id.layoutGoto, 3);
        sViewsWithIds.put(R.id.tvStartNavi, 4);
    }

    public IncludeRouteNaviBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 is one root slot plus four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.gotoLayout = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root loses its marker tag, and setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        this.addressText = (TextView) bindings[1];
        this.addressDescText = (TextView) bindings[2];
        this.startNaviText = (TextView) bindings[4];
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
            // Writes 1 under the lock, and then requestRebind schedules executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public static IncludeRouteNaviBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // This check ensures the view came from include_route_navi, so the RelativeLayout cast on
        // slot 0 matches.
        if (!"layout/include_route_navi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeRouteNaviBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // Resets the flags to zero atomically, so hasPendingBindings becomes false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Binds the route info panel: an address text, two content rows, a description, a radio row and a
 * start-navigation text. Six ids map to slots 1 to 6. The constructor casts those slots, with the
 * root LinearLayout at 0. invalidateAll and executeBindings set and clear a single flag word under
 * this object's lock.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class IncludeRouteInfoBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots are tvAddress 1, layoutContent1 2, tvDesc 3, layoutContent2 4, layoutRadio 5 and
     * startNavi 6. The types alternate between TextView and LinearLayout, so a wrong slot would
     * fail its cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Any nonzero value means a rebind is pending; the initial -1 is replaced by 1 in the
     * constructor.
     */
    private long dirtyFlags = -1;
    public final LinearLayout content1Layout;
    public final LinearLayout content2Layout;
    public final LinearLayout radioLayout;
    private final LinearLayout rootLayout;
    public final TextView startNaviText;
    public final TextView addressText;
    public final TextView descText;

    static {
        sViewsWithIds.put(R.id.tvAddress, 1);
        sViewsWithIds.put(R.id.layoutContent1, 2);
        sViewsWithIds.put(R.id.tvDesc, 3);
        sViewsWithIds.put(R.id.layoutContent2, 4);
        sViewsWithIds.put(R.id.layoutRadio, 5);
        sViewsWithIds.put(R.id.startNavi, 6);
    }

    public IncludeRouteInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 7 is the root plus six ids, so slot 6, the highest one read, is in range.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.content1Layout = (LinearLayout) bindings[2];
        this.content2Layout = (LinearLayout) bindings[4];
        this.radioLayout = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's marker tag so that setRootTag can attach this binding to the root
        // view.
        this.rootLayout.setTag(null);
        // The startNavi id is stored as startNaviText at slot 6.
        this.startNaviText = (TextView) bindings[6];
        this.addressText = (TextView) bindings[1];
        this.descText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag inside the lock so that a value written by another method is seen.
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
    public static IncludeRouteInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view that does not carry the include_route_info marker is rejected with a
        // RuntimeException.
        if (!"layout/include_route_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeRouteInfoBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step; nothing else is done with the copy.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

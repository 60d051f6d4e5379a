/*
 * Binds the special header, which has one ImageView and one TextView under a root LinearLayout.
 * Their slots are fixed in a static table, and a flag word guarded by this object's lock tracks
 * whether a rebind is pending.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class IncludeSpecialHeaderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * ivSpecial maps to slot 1 and tvSpecial to slot 2; the constructor's casts use the same
     * numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1, all bits dirty, until invalidateAll in the constructor sets it to 1.
     */
    private long dirtyFlags = -1;
    public final ImageView specialImage;
    private final LinearLayout rootLayout;
    public final TextView specialText;

    static {
        sViewsWithIds.put(R.id.ivSpecial, 1);
        sViewsWithIds.put(R.id.tvSpecial, 2);
    }

    public IncludeSpecialHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root and the two mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.specialImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag so that setRootTag can attach this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.specialText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flag.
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
    public static IncludeSpecialHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must name include_special_header; otherwise a RuntimeException is thrown and no
        // binding is built.
        if (!"layout/include_special_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeSpecialHeaderBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // The flags are taken and cleared inside the lock, which ends the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Binds the about screen's layout, which has no bound variables and exposes only its root
 * LinearLayout. The constructor maps the view tree into a one-slot array whose slot 0 is the root,
 * registers the binding on the root and schedules a first pass. executeBindings only clears the
 * dirty flag, and hasPendingBindings reports whether that flag is set.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ActivityAboutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout root;
    /**
     * Starts with every bit set, so hasPendingBindings returns true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot is enough because no child view ids are mapped; slot 0 holds the root.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityAboutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker tag is accepted. Any other tag means the view
        // did not come from this layout, so construction never starts.
        if (!"layout/activity_about_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new ActivityAboutBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}

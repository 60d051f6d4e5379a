/*
 * Holds direct references to the root, tab strip and pager of one inflated layout, all found in a
 * single walk of the view tree when the binding is built. bind() checks the root's tag before the
 * constructor runs. The constructor then clears that tag, records this binding on the root view
 * and marks it dirty. No values are pushed into the views, so a rebind only clears the dirty flag.
 */
package com.global.motortravel.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class ActivityCollectBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings() returns. Slot 0 is kept for the
     * root, so the two ids here make the array length 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public ActivityCollectBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each cast throws ClassCastException during construction if the layout puts a different
        // widget type at that id.
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];

        setRootTag(view);
        invalidateAll();
    }
    public static ActivityCollectBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root that still carries the layout tag passes. The constructor sets that tag to
        // null, so binding the same root a second time throws with "view tag isn't correct on
        // view:null".
        if (!"layout/activity_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCollectBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Reads and then zeroes the flags in one locked step, so an invalidateAll() from another thread
        // cannot land between the two.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }

    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

/*
 * Links a CoordinatorLayout root, a CommonTabLayout and an IndexViewPager from the layout tagged
 * layout/activity_home_pager_0 to final fields. bind() rejects views with any other tag, and the
 * constructor sorts views into slots using sViewsWithIds. The dirty-flag methods coordinate the
 * pending-rebind state through synchronized blocks on this.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.global.motortravel.R;
import com.global.motortravel.view.IndexViewPager;

public class HomePagerBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CommonTabLayout tabLayout;
    public final IndexViewPager viewPager;
    private final CoordinatorLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // viewPager takes slot 1 and tabLayout takes slot 2, the reverse of the field order, and
        // the constructor's casts must follow these slots.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
    }

    public HomePagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(
                bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (CoordinatorLayout) views[0];
        this.rootLayout.setTag(null);
        // Slot 2 holds the tab layout per the static block; swapping these indices with the
        // viewPager line would throw ClassCastException.
        this.tabLayout = (CommonTabLayout) views[2];
        this.viewPager = (IndexViewPager) views[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 1, dropping any other bits, and calls requestRebind() only after the lock is
     * released.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending: -1 from construction or 1 from
            // invalidateAll().
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HomePagerBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_home_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomePagerBinding(bindingComponent, view);
    }
}

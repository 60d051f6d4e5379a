/*
 * Connects a forum screen's tab strip and pager to fields, resolved by id in one pass when the
 * binding is built. bind() admits only a root that still carries this layout's tag. The
 * constructor clears that tag, records the binding on the root and marks it dirty. No data flows
 * into the views; executeBindings() only consumes the dirty flag.
 */
package com.global.motortravel.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class FmForumBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tabLayout takes slot 1 and viewPager slot 2, giving 3 slots with the root.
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

    public FmForumBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];

        setRootTag(view);
        invalidateAll();
    }
    public static FmForumBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or already-cleared tag throws a RuntimeException whose message includes the
        // tag found.
        if (!"layout/fm_forum_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FmForumBinding(bindingComponent, view);
    }

    /**
     * Zeroes the flag in one locked block, so hasPendingBindings() reports false afterwards.
     */
    @Override
    protected void executeBindings() {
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
    /**
     * The lock is released before requestRebind() is called, so this method does not hold it while requestRebind() runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

/*
 * Gives typed access to the views of the activity_travel layout: a LinearLayout root, a TabLayout
 * and a ViewPager. The constructor has the base class collect the tagged tree into a three-slot
 * array, copies the slots into final fields, stores itself on the root and marks itself dirty.
 * bind() is the checked entry point and throws unless the root's tag is the travel layout's.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class TravelBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * Nonzero from the start, so a pending state exists before invalidateAll() is ever called.
     */
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public TravelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slots come from sViewsWithIds: root at 0, tabLayout at 1 and viewPager at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tabLayout = ((TabLayout) bindings[1]);
        this.viewPager = ((ViewPager) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    public static TravelBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/activity_travel_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new TravelBinding(bindingComponent, root);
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

    /**
     * Writing 1 makes the flags nonzero for hasPendingBindings(), and the rebind request then
     * follows outside the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under one lock means an invalidateAll() that races with this
        // call either lands first and is consumed, or lands after and stays pending.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

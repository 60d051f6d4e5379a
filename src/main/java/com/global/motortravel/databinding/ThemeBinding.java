/*
 * Gives typed access to the views of the activity_theme layout: a LinearLayout root, a TabLayout
 * and a ViewPager. Construction maps the view tree into an array and keeps each slot in a final
 * field. It ends with invalidateAll(), so a rebind is pending from the start. bind() refuses any
 * root whose tag names a different layout.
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

public class ThemeBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * -1 sets every bit, so hasPendingBindings() returns true from construction until executeBindings() resets the flags to 0.
     */
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Each id maps to its index in the mapBindings array, and index 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    /**
     * The root field is private, unlike the public children, so callers reach the root through the
     * base class's getRoot().
     */
    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ThemeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tabLayout = ((TabLayout) bindings[1]);
        this.viewPager = ((ViewPager) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    public static ThemeBinding bind(View root, DataBindingComponent bindingComponent) {
        // Only the exact tag string passes; a null tag or a tag from another layout throws
        // RuntimeException.
        if (!"layout/activity_theme_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ThemeBinding(bindingComponent, root);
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

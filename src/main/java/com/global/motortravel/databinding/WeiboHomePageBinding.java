/*
 * Gives typed access to the activity_wei_bo_home_page layout: a LinearLayout root and one
 * LinearLayout with id fragment, exposed as fragmentContainer. The constructor maps the tree into
 * a two-slot array and keeps both views in final fields. It then attaches itself to the root and
 * schedules a rebind. bind() requires the root's layout tag first.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class WeiboHomePageBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * -1 keeps hasPendingBindings() true from construction until executeBindings() resets the flags.
     */
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The id is fragment but the field is fragmentContainer; slot 1 links the two.
        sViewsWithIds.put(R.id.fragment, 1);
    }
    public final LinearLayout fragmentContainer;
    private final LinearLayout rootLayout;

    public WeiboHomePageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the fragment view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fragmentContainer = ((LinearLayout) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static WeiboHomePageBinding bind(View root, DataBindingComponent bindingComponent) {
        // A null tag fails this check too and throws.
        if (!"layout/activity_wei_bo_home_page_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new WeiboHomePageBinding(bindingComponent, root);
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
        // Setting the flags here and clearing them in executeBindings() is what switches
        // hasPendingBindings() between true and false.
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

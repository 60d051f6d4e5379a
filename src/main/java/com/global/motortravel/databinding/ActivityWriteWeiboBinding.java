/*
 * Gives typed access to a text input and a grid of content images inside one inflated layout,
 * located by id in one pass over the view tree. bind() refuses any root whose tag differs from the
 * expected layout tag. Construction then clears that tag and marks the binding for one rebind. The
 * rebind only resets the dirty flag and leaves the widgets untouched.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.global.motortravel.R;
import com.global.motortravel.view.NoScrollGridView;

public class ActivityWriteWeiboBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 hold the two id-mapped views. mapBindings() is asked for 3 slots because slot
     * 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final EditText etContent;
    public final NoScrollGridView gvContentImage;
    private final LinearLayout rootLayout;
    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.etContent, 1);
        sViewsWithIds.put(R.id.gvContentImage, 2);
    }
    public ActivityWriteWeiboBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The view passed in is the tagged root, so it lands in slot 0 and becomes rootLayout.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[1];
        this.gvContentImage = (NoScrollGridView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag here is what makes a later bind() on this same root fail the tag check.
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }
    public static ActivityWriteWeiboBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_write_wei_bo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWriteWeiboBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // Clears the flags under the lock, so hasPendingBindings() reports false until invalidateAll() sets them again.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * Returns true from construction until the first executeBindings() run, since the constructor
     * ends with invalidateAll().
     */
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

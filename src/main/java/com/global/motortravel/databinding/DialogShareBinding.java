/*
 * Makes five share rows of a dialog available as LinearLayout fields, found in one walk of the
 * view tree from the tagged root. bind() accepts only a root carrying this layout's tag.
 * Construction clears that tag, records the binding on the root and requests one rebind. Rebinding
 * sets nothing on the rows and only resets the dirty flag.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class DialogShareBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids get slots 1 to 5 in the order put below. With the root in slot 0, the mapped array has 6
     * entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout layoutWX;
    public final LinearLayout layoutCircle;
    public final LinearLayout layoutWEIBO;
    public final LinearLayout layoutQQ;
    public final LinearLayout layoutQZONE;
    private final LinearLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.layoutWX, 1);
        sViewsWithIds.put(R.id.layoutCircle, 2);
        sViewsWithIds.put(R.id.layoutWEIBO, 3);
        sViewsWithIds.put(R.id.layoutQQ, 4);
        sViewsWithIds.put(R.id.layoutQZONE, 5);
    }
    public DialogShareBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        // Each row is cast to LinearLayout, so the layout must use that exact widget type or
        // construction throws ClassCastException.
        this.layoutWX = (LinearLayout) bindings[1];
        this.layoutCircle = (LinearLayout) bindings[2];
        this.layoutWEIBO = (LinearLayout) bindings[3];
        this.layoutQQ = (LinearLayout) bindings[4];
        this.layoutQZONE = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // After this line the root no longer carries the tag that bind() checks.
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }
    public static DialogShareBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShareBinding(bindingComponent, view);
    }

    /**
     * The flag is read and zeroed while the lock is held. A concurrent invalidateAll() therefore
     * either runs before and is consumed, or runs after and leaves the flag set.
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
     * Replaces the flag with 1 and then asks the base class for a rebind outside the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

/*
 * Exposes four child views of an inflated row and its root layout as fields, each found once by
 * resource id. The constructor reads each view from the slot that the static table assigns it. It
 * then calls invalidateAll, which writes 0x1 into the dirty flags and requests a rebind.
 * hasPendingBindings reads the flags under the same lock that invalidateAll and executeBindings
 * use to write them.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ItemTravelPersonnelBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids in slots 1 to 4. The root is not listed because it takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 keeps hasPendingBindings() true from construction, until invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public final ImageView ivHeadImg;

    private final LinearLayout rootLayout;

    public final TextView tvNickName;

    public final TextView tvPhoneNum;

    public final View viewLine;

    static {
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvPhoneNum, 3);
        sViewsWithIds.put(R.id.viewLine, 4);
    }

    public ItemTravelPersonnelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 5 is the four listed ids plus the root. An added id at slot 5 would need a size
        // of 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivHeadImg = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag on this layout is null from here on, so it no longer holds the marker string.
        this.rootLayout.setTag(null);
        this.tvNickName = (TextView) bindings[2];
        this.tvPhoneNum = (TextView) bindings[3];
        this.viewLine = (View) bindings[4];
        setRootTag(root);
        // Called after all five fields are assigned, so the rebind it requests sees every view.
        this.invalidateAll();
    }

    /**
     * Any non-zero value counts as pending, whether it is -1 at the start or 0x1 after
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Overwrites the flags with 0x1 under the lock. requestRebind() then runs after the lock is
     * released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset share one lock, so a concurrent invalidateAll stays visible
            // to hasPendingBindings().
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Returns a new binding each time the tag check passes. It looks up no existing binding.
     */
    public static ItemTravelPersonnelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Because equals is called on the literal, a view with no tag throws the RuntimeException
        // below instead of a NullPointerException.
        if (!"layout/item_travel_personnel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTravelPersonnelBinding(bindingComponent, view);
    }
}

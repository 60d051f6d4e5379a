/*
 * Holds three action rows of a dialog plus its root, resolved by id during construction. The id
 * table in the static block decides which slot of the mapped array each row occupies, and the
 * constructor reads those slots back with casts. bind() rejects a root without this layout's tag.
 * Construction removes that tag and leaves one rebind pending, which only zeroes the dirty flag.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class DialogTravelActionBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * layoutStaff takes slot 1, layoutCancel slot 2 and layoutClose slot 3, following the put
     * order below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;
    public final LinearLayout layoutCancel;
    public final LinearLayout layoutClose;
    public final LinearLayout layoutStaff;
    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.layoutStaff, 1);
        sViewsWithIds.put(R.id.layoutCancel, 2);
        sViewsWithIds.put(R.id.layoutClose, 3);
    }

        public DialogTravelActionBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Four slots: three ids plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);

        this.layoutStaff = (LinearLayout) bindings[1];
        this.layoutCancel = (LinearLayout) bindings[2];
        this.layoutClose = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }
    public static DialogTravelActionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root already bound once now has a null tag and fails this check.
        if (!"layout/dialog_travel_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogTravelActionBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * True right after construction, false after executeBindings(), and true again after each
     * invalidateAll().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }

    }
    /**
     * The value becomes exactly 1, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

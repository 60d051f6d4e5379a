/*
 * Gives a picker dialog typed access to its cancel and confirm buttons and three WheelView
 * columns. The static table maps the ids, including the underscore-named wheel ids, to slots 1 to
 * 5. The constructor pulls each slot out of the array built by one walk of the tree. bind() checks
 * the root's tag first, and construction clears that tag, records the binding and leaves one
 * rebind pending. The rebind sets no wheel data and only resets the dirty flag.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.global.motortravel.R;
import com.global.motortravel.view.wheel.WheelView;

public class DialogWheelStyleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final Button btDialogCancel;
    public final Button btDialogConfirm;
    private final LinearLayout rootLayout;
    public final WheelView wheelArea;
    public final WheelView wheelCity;
    public final WheelView wheelProvince;
    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.btDialogCancel, 1);
        sViewsWithIds.put(R.id.btDialogConfirm, 2);
        // The wheel ids use underscores while their fields use camel case: wheel_province maps to
        // slot 3 and so to wheelProvince.
        sViewsWithIds.put(R.id.wheel_province, 3);
        sViewsWithIds.put(R.id.wheel_city, 4);
        sViewsWithIds.put(R.id.wheel_area, 5);
    }

    public DialogWheelStyleBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);

        // Six slots: five ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.btDialogCancel = (Button) bindings[1];
        this.btDialogConfirm = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The wheels are read in reverse slot order, 5, 4 and 3, matching area, city and province
        // as registered.
        this.wheelArea = (WheelView) bindings[5];
        this.wheelCity = (WheelView) bindings[4];
        this.wheelProvince = (WheelView) bindings[3];

        setRootTag(view);
        invalidateAll();
    }
    public static DialogWheelStyleBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_wheel_style_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogWheelStyleBinding(bindingComponent, view);
    }

    /**
     * A rebind here only zeroes the flag; the wheels keep whatever state callers gave them.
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
     * Sets the flag to 1, so hasPendingBindings() turns true, then requests a rebind outside the
     * lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

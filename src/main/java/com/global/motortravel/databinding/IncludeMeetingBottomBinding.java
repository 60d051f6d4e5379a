/*
 * Binds the bottom bar of the meeting screen, which holds one CheckBox. mapBindings places it in
 * slot 1 of a two-slot array, and the constructor also keeps the root LinearLayout so it can clear
 * that view's tag.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class IncludeMeetingBottomBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is one entry, cbSpeak at slot 1, so the bindings array needs only slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    public final CheckBox speakCheckBox;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.cbSpeak, 1);
    }

    public IncludeMeetingBottomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root at 0 and the CheckBox at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.speakCheckBox = (CheckBox) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's marker tag is removed before setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction until executeBindings runs.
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
        // Asks the base class to schedule a rebind, which in turn calls executeBindings.
        requestRebind();
    }
    public static IncludeMeetingBottomBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check ensures slot 1 really holds the CheckBox before it is cast.
        if (!"layout/include_meeting_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeMeetingBottomBinding(bindingComponent, view);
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

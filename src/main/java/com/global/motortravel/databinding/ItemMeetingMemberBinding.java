/*
 * Binds a meeting-member cell that holds only an avatar image inside a RelativeLayout root; the
 * constructor finds both in one traversal. bind() checks the root's marker tag first. A
 * lock-guarded dirty flag marks a rebind as pending until executeBindings clears it.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.global.motortravel.R;

public class ItemMeetingMemberBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ImageView ivHeadImg;

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        // The single id gets slot 1 and slot 0 is the root, so mapBindings below is asked for two
        // slots.
        viewsWithIds.put(R.id.ivHeadImg, 1);
    }

    public ItemMeetingMemberBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.ivHeadImg = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root must be a RelativeLayout for this cast. Clearing its marker tag makes a second
        // bind() on it throw.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * includedLayouts is null, so only this binding's own flag is checked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemMeetingMemberBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_meeting_member_0
        final Object tag = root.getTag();
        if (!"layout/item_meeting_member_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemMeetingMemberBinding(bindingComponent, root);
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

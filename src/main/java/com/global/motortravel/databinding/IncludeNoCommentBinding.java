/*
 * Binds the placeholder shown when a list has no comments: one Button inside a root LinearLayout.
 * The Button is mapped to slot 1 and cast into commentButton, while a locked flag word tracks
 * whether a rebind is pending.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class IncludeNoCommentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * btComment goes to slot 1; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    public final Button commentButton;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.btComment, 1);
    }

    public IncludeNoCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 matches the root plus the single mapped id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.commentButton = (Button) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag so that setRootTag can attach this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding flagged as dirty, with a rebind already requested.
        invalidateAll();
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
            // Any value other than zero makes hasPendingBindings return true.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public static IncludeNoCommentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without the include_no_comment marker is rejected before any cast runs.
        if (!"layout/include_no_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeNoCommentBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // The flags are reset to zero under the lock, which ends the pending state that
        // invalidateAll set.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

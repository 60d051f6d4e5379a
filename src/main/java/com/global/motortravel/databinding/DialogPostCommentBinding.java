/*
 * Binds a comment dialog's text field and its cancel and send labels into fields, locating them by
 * id in one traversal from the root. bind() guards against a root that is not this layout. The
 * constructor then drops the root's layout tag, records the binding on the root and requests a
 * rebind. The rebind clears the dirty flag and touches no widget.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class DialogPostCommentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registration order fixes the slots: tvCancel is 1, tvSent is 2 and etCommentText is 3. With
     * the root that makes 4 slots for mapBindings().
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final EditText etCommentText;
    private final LinearLayout rootLayout;
    public final TextView tvCancel;
    public final TextView tvSent;
    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tvCancel, 1);
        sViewsWithIds.put(R.id.tvSent, 2);
        sViewsWithIds.put(R.id.etCommentText, 3);
    }

    public DialogPostCommentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        // etCommentText is registered last but read first. The order of these assignments has no
        // effect, since each final field takes a fixed slot.
        this.etCommentText = (EditText) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCancel = (TextView) bindings[1];
        this.tvSent = (TextView) bindings[2];
        setRootTag(view);
        // Ends construction with one pending rebind, replacing the initial -1 with 1.
        invalidateAll();
    }
    public static DialogPostCommentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's tag, including a root whose tag was
        // cleared by an earlier construction.
        if (!"layout/dialog_post_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPostCommentBinding(bindingComponent, view);
    }

    /**
     * After this runs, hasPendingBindings() returns false until invalidateAll() sets the bit again.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * Stays true from construction until executeBindings() runs.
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

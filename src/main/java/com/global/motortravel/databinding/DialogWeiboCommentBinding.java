/*
 * Binds a comment field and a send label in one dialog layout, and also exposes the root publicly.
 * The static id table gives each view a slot, mapBindings() fills the array in one tree walk, and
 * the constructor casts the slots into fields. bind() requires the root's layout tag. The
 * constructor then clears that tag, records the binding on the root and schedules a rebind that
 * only resets the flag.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class DialogWeiboCommentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final EditText etComment;
    /**
     * Public here, so callers can reach the root LinearLayout directly; it is the view passed to
     * the constructor.
     */
    public final LinearLayout rootLayout;
    public final TextView tvSent;
    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.etComment, 1);
        sViewsWithIds.put(R.id.tvSent, 2);
    }

    public DialogWeiboCommentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Three slots: the root at 0, etComment at 1 and tvSent at 2.
        final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.etComment = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSent = (TextView) bindings[2];

        setRootTag(view);
        invalidateAll();
    }
    public static DialogWeiboCommentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root still tagged for this layout passes. Once constructed, its tag is null and a
        // repeat bind() throws.
        if (!"layout/dialog_weibo_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogWeiboCommentBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * Read under the lock, so a nonzero flag set on another thread is seen here.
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

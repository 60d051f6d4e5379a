/*
 * Binds the layout tagged layout/activity_forget_0 to final fields for an EditText, an ImageView
 * and a Button, and keeps the root LinearLayout private. bind() checks the tag before
 * construction, and the constructor maps each view by its slot. invalidateAll(),
 * hasPendingBindings() and executeBindings() share mDirtyFlags under the instance lock.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class ForgetBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btConfirm;
    public final EditText etPassword;
    public final ImageView ivShowCode;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.etPassword, 1);
        sViewsWithIds.put(R.id.ivShowCode, 2);
        sViewsWithIds.put(R.id.btConfirm, 3);
    }

    public ForgetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three ids at 1 to 3 from the static block.
        Object[] views = mapBindings(
                bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fields are filled by slot number, not by declaration order: btConfirm comes from slot 3
        // even though it is declared first.
        this.btConfirm = (Button) views[3];
        this.etPassword = (EditText) views[1];
        this.ivShowCode = (ImageView) views[2];
        this.rootLayout = (LinearLayout) views[0];
        // Clears the root's tag; if views[0] is the view given to bind(), a repeat bind() on it
        // now throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ForgetBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_forget_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ForgetBinding(bindingComponent, view);
    }
}

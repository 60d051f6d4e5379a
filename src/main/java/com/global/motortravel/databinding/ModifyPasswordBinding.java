/*
 * Gives final access to three EditTexts, an ImageView and a Button in the layout tagged
 * layout/activity_modify_password_0, and keeps the root LinearLayout private. bind() checks the
 * tag, and the constructor lets mapBindings() place six views by sViewsWithIds and casts each to
 * its field type. A lock-guarded dirty flag tracks pending rebinds between invalidateAll() and
 * executeBindings().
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

public class ModifyPasswordBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btConfirm;
    public final EditText etConfirmPassword;
    public final EditText etNewPassword;
    public final EditText etPassword;
    public final ImageView ivShowCode;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // The ImageView sits at slot 3, between etNewPassword at 2 and etConfirmPassword at 4, so
        // the slots follow this order and not the field order.
        sViewsWithIds.put(R.id.etPassword, 1);
        sViewsWithIds.put(R.id.etNewPassword, 2);
        sViewsWithIds.put(R.id.ivShowCode, 3);
        sViewsWithIds.put(R.id.etConfirmPassword, 4);
        sViewsWithIds.put(R.id.btConfirm, 5);
    }

    public ModifyPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 is the root at 0 plus the five ids at 1 to 5.
        Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        btConfirm = (Button) views[5];
        etConfirmPassword = (EditText) views[4];
        etNewPassword = (EditText) views[2];
        etPassword = (EditText) views[1];
        ivShowCode = (ImageView) views[3];
        rootLayout = (LinearLayout) views[0];
        // Clears the root slot's tag; if that view was the one passed to bind(), a second bind()
        // on it throws.
        rootLayout.setTag(null);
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

    public static ModifyPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_modify_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModifyPasswordBinding(bindingComponent, view);
    }
}

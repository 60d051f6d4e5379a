/*
 * Gives typed access to the two child views of an inflated layout and to its root. The views are
 * looked up once by resource id when the binding is built. The constructor maps the views, narrows
 * the dirty flags to 0x1 and asks for a rebind. executeBindings later takes and clears those flags
 * under the same lock that hasPendingBindings and invalidateAll use. bind is the checked entry
 * point: it refuses a view whose tag is not this layout's marker string.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class ActivityFeedbackBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is not listed
     * because the root layout takes it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1;

    public final Button btSent;

    public final EditText etFeedback;

    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.etFeedback, 1);
        sViewsWithIds.put(R.id.btSent, 2);
    }

    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 is one more than the highest slot in sViewsWithIds, so slots 1 and 2 and the
        // root at 0 all fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btSent = (Button) bindings[2];
        this.etFeedback = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    public static ActivityFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver, so a null tag fails the check without a
        // NullPointerException, and the message then ends in "null".
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
}

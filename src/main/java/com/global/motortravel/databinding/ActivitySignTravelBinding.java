/*
 * Exposes the views of the travel sign-up form: name and mobile fields and a sign button.
 * mapBindings places the root at slot 0 and the three listed views at slots 1 to 3, and the
 * constructor casts each slot into its field. No variables are bound, so the dirty flag only
 * tracks whether the pass requested at construction has run.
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

public class ActivitySignTravelBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots start at 1 because slot 0 holds the root; each number must match the index the
        // constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etName, 1);
        sViewsWithIds.put(R.id.etMobile, 2);
        sViewsWithIds.put(R.id.btSign, 3);
    }

    public final Button btSign;
    public final EditText etMobile;
    public final EditText etName;
    private final LinearLayout root;
    /**
     * -1 has every bit set, so a pass is pending from creation.
     */
    private long dirtyFlags = -1L;

    public ActivitySignTravelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three ids in slots 1 to 3 plus the root at 0 give 4 slots.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btSign = (Button) bindings[3];
        this.etMobile = (EditText) bindings[2];
        this.etName = (EditText) bindings[1];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySignTravelBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the activity_sign_travel marker tag; otherwise a RuntimeException is
        // thrown before construction.
        if (!"layout/activity_sign_travel_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new ActivitySignTravelBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flag as one step under the lock it shares with hasPendingBindings
        // and invalidateAll.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the binding dirty and requests a rebind, in that order, so the pass sees the flag set.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}

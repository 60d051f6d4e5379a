/*
 * Exposes the settings screen's views: the password, clear-cache and grade rows, the cache size
 * label and the logout text. mapBindings fills slot 0 with the root and slots 1 to 5 from the
 * static table, and the constructor casts each slot into a field, keeping the root private. No
 * variables are bound, so the dirty flag set by invalidateAll and cleared by executeBindings is
 * the binding's only state.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ActivitySettingBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers here must match the indices the constructor reads, such as tvCacheSize
        // at 3 and tvLogout at 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPassword, 1);
        sViewsWithIds.put(R.id.layoutClearCache, 2);
        sViewsWithIds.put(R.id.tvCacheSize, 3);
        sViewsWithIds.put(R.id.layoutGrade, 4);
        sViewsWithIds.put(R.id.tvLogout, 5);
    }

    public final LinearLayout layoutClearCache;
    public final LinearLayout layoutGrade;
    public final LinearLayout layoutPassword;
    public final TextView tvCacheSize;
    public final TextView tvLogout;
    /**
     * Private; callers reach the root through ViewDataBinding.getRoot().
     */
    private final LinearLayout root;
    private long dirtyFlags = -1L;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five mapped ids in slots 1 to 5 plus the root at 0 give 6 slots.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutClearCache = (LinearLayout) bindings[2];
        this.layoutGrade = (LinearLayout) bindings[4];
        this.layoutPassword = (LinearLayout) bindings[1];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tvCacheSize = (TextView) bindings[3];
        this.tvLogout = (TextView) bindings[5];
        // Registers this binding on the root view so it can be looked up from it.
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged by the activity_setting layout stops binding with a
        // RuntimeException.
        if (!"layout/activity_setting_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new ActivitySettingBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // The flag is reset under the shared lock; with no variables, no view changes here.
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
     * Setting the flag before requestRebind keeps the scheduled pass from finding a clean binding.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}

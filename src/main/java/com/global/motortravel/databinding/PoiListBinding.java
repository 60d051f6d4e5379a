/*
 * Binds a single RecyclerView, plus a private root LinearLayout, from the layout tagged
 * layout/activity_poi_list_0. bind() checks the root's tag, and the constructor fetches two slots
 * through mapBindings(). invalidateAll(), hasPendingBindings() and executeBindings() set, test and
 * clear mDirtyFlags under the instance lock.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class PoiListBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so hasPendingBindings() returns true until executeBindings() first clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // The only id, at slot 1; the root takes slot 0.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public PoiListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root and the single recyclerView slot.
        Object[] views = mapBindings(
                bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) views[1];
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
        // The copy and the clear happen in one synchronized block, so a concurrent invalidateAll()
        // is never lost between them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PoiListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws before the constructor runs.
        if (!"layout/activity_poi_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PoiListBinding(bindingComponent, view);
    }
}

/*
 * Exposes a TabLayout and a ViewPager from the layout tagged layout/activity_history_0, plus a
 * private root LinearLayout. Construction goes through bind(), which checks the tag, and then
 * mapBindings() finds each view by its slot in sViewsWithIds. mDirtyFlags starts at -1, becomes 1
 * on invalidateAll() and returns to 0 after executeBindings(), always under the instance lock.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class HistoryBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public HistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, and slots 1 and 2 are tabLayout and viewPager, which gives an array
        // size of 3.
        Object[] views = mapBindings(
                bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) views[1];
        // Each cast throws ClassCastException if the view at that id in the layout is of another
        // type.
        this.viewPager = (ViewPager) views[2];
        setRootTag(root);
        // Called after setRootTag(root) and after every field is assigned, so all fields are set
        // before a rebind is requested.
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

    /**
     * Reading and zeroing mDirtyFlags share one lock, so an invalidateAll() from another thread lands
     * either before the read or after the clear, never between them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HistoryBinding(bindingComponent, view);
    }
}

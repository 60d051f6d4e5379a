/*
 * Exposes a TabLayout and a ViewPager, plus a private root LinearLayout, from the layout tagged
 * layout/activity_message_0. bind() refuses any view without that tag, and the constructor maps
 * three slots through mapBindings() and casts them. mDirtyFlags is read and written only inside
 * synchronized blocks and tells hasPendingBindings() whether a rebind is due.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class MessageBinding extends android.databinding.ViewDataBinding {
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

    public MessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root 0, tabLayout 1, viewPager 2.
        Object[] views = mapBindings(
                bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) views[1];
        this.viewPager = (ViewPager) views[2];
        setRootTag(root);
        // Runs after setRootTag(root) and after all the casts, so the rebind is requested only
        // once the fields are set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any earlier bits, including the -1 from construction,
            // become just 1.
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
     * The read and the clear share one lock, so a concurrent invalidateAll() is never wiped unread.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static MessageBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageBinding(bindingComponent, view);
    }
}

/*
 * Gives typed access to three views of the layout tagged layout/activity_follow_0: the root
 * LinearLayout, a RecyclerView and a SpinKitView. bind() checks the tag, and the constructor lets
 * mapBindings() fill an array using the slots in sViewsWithIds. A dirty-flag long, guarded by this
 * object's lock, tracks whether a rebind is pending.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class FollowBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot; slot 0 belongs to the root, so the ids take 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    /**
     * Starts at -1, which sets every bit, so hasPendingBindings() reports pending work until executeBindings() first clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.spinKitView, 2);
    }

    public FollowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array holds exactly 3 entries, for slots 0 to 2, so every slot in sViewsWithIds must
        // stay below 3.
        Object[] views = mapBindings(
                bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) views[1];
        this.spinKitView = (SpinKitView) views[2];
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

    public static FollowBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or any other string fails the equals() check and throws, naming the tag that
        // was found.
        if (!"layout/activity_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FollowBinding(bindingComponent, view);
    }
}

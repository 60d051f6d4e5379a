/*
 * Gives final access to a SwipeRefreshLayout, a SpinKitView and a RecyclerView inside the layout
 * tagged layout/activity_information_0, and keeps the root LinearLayout private. bind() checks the
 * tag, and mapBindings() returns four views in the slot order set by sViewsWithIds. The remaining
 * methods track one dirty flag under this object's lock.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class InformationBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    public final SwipeRefreshLayout swipeLayout;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Slots follow this order: swipeLayout 1, spinKitView 2, recyclerView 3, with the root at
        // 0.
        sViewsWithIds.put(R.id.swipeLayout, 1);
        sViewsWithIds.put(R.id.spinKitView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public InformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(
                bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        // recyclerView is declared first but is read from slot 3, the last one.
        this.recyclerView = (RecyclerView) views[3];
        this.spinKitView = (SpinKitView) views[2];
        this.swipeLayout = (SwipeRefreshLayout) views[1];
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
            // The flags are copied and zeroed inside one lock, so an invalidateAll() from another
            // thread cannot fall between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static InformationBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InformationBinding(bindingComponent, view);
    }
}

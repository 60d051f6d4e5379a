/*
 * Holds an inflated row's five views and root layout as fields, each resolved once by resource id.
 * The view of type View is kept without a narrower cast. The static table decides the array slot
 * for each id, and the constructor reads those slots back. Construction ends in invalidateAll,
 * which sets the dirty flags to 0x1 and requests a rebind. executeBindings snapshots and clears
 * the flags under the lock it shares with hasPendingBindings.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ItemTrackBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids in slots 1 to 6. Slot 0 belongs to the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts as -1, all bits on, so hasPendingBindings() is true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public final ImageView ivMap;

    private final LinearLayout rootLayout;

    public final TextView tvArea;

    public final TextView tvCreateTime;

    public final TextView tvMileage;

    public final TextView tvTime;

    public final View viewLine;

    static {
        sViewsWithIds.put(R.id.ivMap, 1);
        sViewsWithIds.put(R.id.tvCreateTime, 2);
        sViewsWithIds.put(R.id.tvMileage, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
        sViewsWithIds.put(R.id.tvArea, 5);
        sViewsWithIds.put(R.id.viewLine, 6);
    }

    public ItemTrackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the six listed ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivMap = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once mapping is done, getTag() on this layout returns null rather than the marker string
        // bind() compared.
        this.rootLayout.setTag(null);
        this.tvArea = (TextView) bindings[5];
        this.tvCreateTime = (TextView) bindings[2];
        this.tvMileage = (TextView) bindings[3];
        this.tvTime = (TextView) bindings[4];
        this.viewLine = (View) bindings[6];
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * The read takes the same lock as the writers, so a long written by another thread is never
     * seen half-updated.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The lock covers only the write. requestRebind() runs after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * After the locked reset, hasPendingBindings() returns false until invalidateAll sets 0x1
     * again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Checks the tag first, so a view from another layout never reaches the constructor's casts.
     */
    public static ItemTrackBinding bind(View view, DataBindingComponent bindingComponent) {
        // With a null tag, equals on the literal returns false, and the exception message shows
        // "null".
        if (!"layout/item_track_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrackBinding(bindingComponent, view);
    }
}

/*
 * Wraps an inflated row with one image view, one text view and a root layout, found once by
 * resource id. The constructor reads the views from the slots that the static table assigns. It
 * then sets the dirty flags to 0x1 through invalidateAll, which also requests a rebind.
 * executeBindings takes a snapshot of those flags and clears them under the lock it shares with
 * hasPendingBindings.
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

public class ItemSearchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids, in slots 1 and 2. The root layout fills slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 sets every bit of the long, so pending work is reported even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public final ImageView ivIconType;

    private final LinearLayout rootLayout;

    public final TextView tvName;

    static {
        sViewsWithIds.put(R.id.ivIconType, 1);
        sViewsWithIds.put(R.id.tvName, 2);
    }

    public ItemSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 3 is the two listed ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivIconType = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * True while any flag bit remains. It uses the same lock as invalidateAll and executeBindings().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The single bit 0x1 replaces whatever value was there. requestRebind() is then called outside
     * the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The reset to 0 is what makes hasPendingBindings() return false afterwards.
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
     * A tag that does not match this layout's marker string, or no tag at all, throws a
     * RuntimeException instead of returning a binding.
     */
    public static ItemSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchBinding(bindingComponent, view);
    }
}

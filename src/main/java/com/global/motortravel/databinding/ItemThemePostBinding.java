/*
 * Exposes an inflated row's five child views and its root layout as fields, located once by
 * resource id. The static table maps each id to an array slot, and the constructor casts each slot
 * to the widget type its field expects. All reads and writes of the dirty flags happen while
 * holding this object's lock. invalidateAll sets the flags to 0x1 at the end of construction, and
 * executeBindings sets them back to 0.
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

public class ItemThemePostBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 5 in the static block. The constructor's bindings[...] indexes depend on
     * these exact numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All bits are set at the start. invalidateAll later narrows this to 0x1.
     */
    private long mDirtyFlags = -1;

    public final ImageView ivHeadImg;

    private final LinearLayout rootLayout;

    public final TextView tvCreateTime;

    public final TextView tvNickName;

    public final TextView tvTitle;

    public final View viewLine;

    static {
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvCreateTime, 4);
        sViewsWithIds.put(R.id.viewLine, 5);
    }

    public ItemThemePostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: five listed ids and the root at 0. A sixth id would need this count raised to
        // 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivHeadImg = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // getTag() on this layout returns null from here on, not the marker string.
        this.rootLayout.setTag(null);
        this.tvCreateTime = (TextView) bindings[4];
        this.tvNickName = (TextView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.viewLine = (View) bindings[5];
        setRootTag(root);
        // Last step of construction. It sets the flags to 0x1 and asks for a rebind once every
        // field holds its view.
        this.invalidateAll();
    }

    /**
     * Any bit left set, whether from the starting -1 or from invalidateAll, makes this return
     * true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The write happens under the lock. requestRebind() is called after the lock is released, so
     * it does not run while the lock is held.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The snapshot and the reset happen under one lock, so no invalidateAll in between is dropped.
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
     * Each successful call builds a new binding over the given view. The view's tag must equal
     * this layout's marker string.
     */
    public static ItemThemePostBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_theme_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThemePostBinding(bindingComponent, view);
    }
}

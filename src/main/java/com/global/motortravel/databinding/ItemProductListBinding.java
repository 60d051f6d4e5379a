/*
 * Exposes the seven child views of a list row layout as final fields, plus its private root, found
 * once by resource id. The static table gives each id an array slot, and the constructor casts
 * each slot to the widget type it expects. At the end of construction, invalidateAll sets the
 * flags to 0x1 and requests a rebind. From then on hasPendingBindings, invalidateAll and
 * executeBindings all read or write mDirtyFlags only while holding this object's lock.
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

public class ItemProductListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table shared by every instance. It is filled once in the static block before any
     * constructor runs.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 sets every bit, so hasPendingBindings() is true from construction on.
     */
    private long mDirtyFlags = -1;

    public final ImageView ivProductImg;

    public final TextView tvFirmName;

    public final TextView tvProductName;

    public final TextView tvProductPrice;

    public final TextView tvSeat;

    public final TextView tvStock;

    private final LinearLayout rootLayout;

    public final View viewLine;

    static {
        sViewsWithIds.put(R.id.ivProductImg, 1);
        sViewsWithIds.put(R.id.tvProductName, 2);
        sViewsWithIds.put(R.id.tvProductPrice, 3);
        sViewsWithIds.put(R.id.tvSeat, 4);
        sViewsWithIds.put(R.id.tvFirmName, 5);
        sViewsWithIds.put(R.id.tvStock, 6);
        sViewsWithIds.put(R.id.viewLine, 7);
    }

    public ItemProductListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 plus the ids numbered 1 to 7 below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Slot numbers here come from the static table, not from field order. For example, the
        // price view is read from slot 3 because R.id.tvProductPrice was put at 3.
        this.ivProductImg = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag means a later getTag() on this layout yields null rather than the
        // layout marker.
        this.rootLayout.setTag(null);
        this.tvFirmName = (TextView) bindings[5];
        this.tvProductName = (TextView) bindings[2];
        this.tvProductPrice = (TextView) bindings[3];
        this.tvSeat = (TextView) bindings[4];
        this.tvStock = (TextView) bindings[6];
        this.viewLine = (View) bindings[7];
        setRootTag(root);
        // Overwrites the initial -1 with 0x1. hasPendingBindings() stays true until
        // executeBindings clears the flags.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Sets exactly 0x1 rather than OR-ing in a bit, so any earlier flag pattern is replaced.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The local snapshot is taken before the reset, so the value read is the one that was pending.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    public static ItemProductListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects both a wrong marker and a null tag with the same RuntimeException.
        if (!"layout/item_product_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProductListBinding(bindingComponent, view);
    }
}

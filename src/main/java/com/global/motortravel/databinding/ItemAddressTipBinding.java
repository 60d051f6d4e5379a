/*
 * Holds the views of an address suggestion row: an icon plus name and district texts, all found by
 * one walk of the inflated tree in the constructor. bind() guards construction with the marker-tag
 * check. A single dirty flag, guarded by the instance lock, tracks whether a rebind is pending.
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

public class ItemAddressTipBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ImageView ivIconType;

    private final LinearLayout rootLayout;

    public final TextView tvDistrict;

    public final TextView tvName;

    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.ivIconType, 1);
        viewsWithIds.put(R.id.tvName, 2);
        viewsWithIds.put(R.id.tvDistrict, 3);
    }

    public ItemAddressTipBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three ids at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.ivIconType = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The cast needs the root to be a LinearLayout. Nulling its tag drops the marker, so a
        // second bind() on the same view throws.
        this.rootLayout.setTag(null);
        this.tvDistrict = (TextView) bindings[3];
        this.tvName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // This sets exactly 1, not -1; any non-zero value reads as pending.
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemAddressTipBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_address_tip_0
        final Object tag = root.getTag();
        // A null tag also fails this check, because equals is called on the literal. It ends in
        // the RuntimeException rather than a NullPointerException.
        if (!"layout/item_address_tip_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemAddressTipBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

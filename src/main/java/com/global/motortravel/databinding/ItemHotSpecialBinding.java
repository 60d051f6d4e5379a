/*
 * Keeps references to a row's title text, image and separator line, found in one pass over the
 * inflated tree when the binding is constructed. bind() validates the marker tag first. The
 * lock-guarded dirty flag records whether executeBindings still has to run.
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

public class ItemHotSpecialBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ImageView ivTravelsImg;

    private final LinearLayout rootLayout;

    public final TextView tvTravelsName;

    public final View viewLine;

    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.tvTravelsName, 1);
        // Slot 2 comes from R.id.IvTravelsImg and feeds the ivTravelsImg field.
        viewsWithIds.put(R.id.IvTravelsImg, 2);
        viewsWithIds.put(R.id.viewLine, 3);
    }

    public ItemHotSpecialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three ids. viewLine is cast only to View, so slot 3 accepts
        // any view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.ivTravelsImg = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the marker tag makes a repeated bind() on this root throw.
        this.rootLayout.setTag(null);
        this.tvTravelsName = (TextView) bindings[1];
        this.viewLine = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true while the flag is non-zero: from construction until the first executeBindings,
     * and again after each invalidateAll.
     */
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
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemHotSpecialBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_hot_special_0
        final Object tag = root.getTag();
        if (!"layout/item_hot_special_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemHotSpecialBinding(bindingComponent, root);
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

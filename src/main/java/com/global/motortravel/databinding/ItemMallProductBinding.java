/*
 * Binds a product card holding an image and a name. The constructor finds the root card and both
 * identified views in one traversal and stores them. bind() checks the root's marker tag before
 * constructing. The dirty flag, guarded by the instance lock, marks whether a rebind is still
 * pending.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.global.motortravel.R;

public class ItemMallProductBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ImageView ivProductImg;

    /**
     * The root here is a support-library CardView, so the view in slot 0 must be one.
     */
    private final CardView rootLayout;

    public final TextView tvProductName;

    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.ivProductImg, 1);
        viewsWithIds.put(R.id.tvProductName, 2);
    }

    public ItemMallProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, ivProductImg at 1 and tvProductName at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.ivProductImg = (ImageView) bindings[1];
        this.rootLayout = (CardView) bindings[0];
        this.rootLayout.setTag(null);
        this.tvProductName = (TextView) bindings[2];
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
        synchronized (this) {
            // A later invalidateAll between rebinds just rewrites 1, so repeated calls still leave
            // a single pending state.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemMallProductBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_mall_product_0
        final Object tag = root.getTag();
        if (!"layout/item_mall_product_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemMallProductBinding(bindingComponent, root);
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

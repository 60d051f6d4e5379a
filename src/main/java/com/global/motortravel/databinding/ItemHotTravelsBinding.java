/*
 * Holds the views of a travel-list row: name, term and comment texts, an image and a divider,
 * collected by a single walk of the inflated tree in the constructor. bind() accepts only a root
 * tagged with this layout's marker. One lock-guarded dirty flag links invalidateAll,
 * hasPendingBindings and executeBindings.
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

public class ItemHotTravelsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ImageView ivTravelsImg;

    private final LinearLayout rootLayout;

    public final TextView tvTravelsComment;

    public final TextView tvTravelsName;

    public final TextView tvTravelsTerm;

    public final View viewLine;

    private long dirtyFlags = -1;

    static {
        // Registration order sets the slot numbers: name 1, term 2, comment 3, image 4, divider 5.
        // These match the indexes read in the constructor.
        viewsWithIds.put(R.id.tvTravelsName, 1);
        viewsWithIds.put(R.id.tvTravelsTerm, 2);
        viewsWithIds.put(R.id.tvTravelsComment, 3);
        viewsWithIds.put(R.id.IvTravelsImg, 4);
        viewsWithIds.put(R.id.viewLine, 5);
    }

    public ItemHotTravelsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the five ids plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.ivTravelsImg = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTravelsComment = (TextView) bindings[3];
        this.tvTravelsName = (TextView) bindings[1];
        this.tvTravelsTerm = (TextView) bindings[2];
        this.viewLine = (View) bindings[5];
        setRootTag(root);
        // Called after every field is assigned, so the rebind it requests finds a fully built
        // binding.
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemHotTravelsBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_hot_travels_0
        final Object tag = root.getTag();
        // Because the literal is the receiver of equals, a null tag is handled by the same throw.
        if (!"layout/item_hot_travels_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemHotTravelsBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        // The flag is copied under the lock, so the reset cannot interleave with invalidateAll
        // running on another thread.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

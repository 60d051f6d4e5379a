/*
 * Binds a point-of-interest row with a photo and name, snippet and description texts. The
 * constructor finds the root and the four identified views in one walk of the inflated tree.
 * bind() accepts only a root carrying this layout's marker tag. A lock-guarded dirty flag tracks
 * whether a rebind is pending.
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

public class ItemPoiBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ImageView ivPhoto;

    private final LinearLayout rootLayout;

    public final TextView tvPoiDesc;

    public final TextView tvPoiName;

    public final TextView tvPoiSnippet;

    /**
     * -1 has every bit set, so the binding reads as pending from the moment it exists.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.ivPhoto, 1);
        viewsWithIds.put(R.id.tvPoiName, 2);
        viewsWithIds.put(R.id.tvPoiSnippet, 3);
        viewsWithIds.put(R.id.tvPoiDesc, 4);
    }

    public ItemPoiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and ids 1 to 4, for example tvPoiDesc at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.ivPhoto = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root must be a LinearLayout. Clearing its marker tag makes a later bind() on it
        // throw.
        this.rootLayout.setTag(null);
        this.tvPoiDesc = (TextView) bindings[4];
        this.tvPoiName = (TextView) bindings[2];
        this.tvPoiSnippet = (TextView) bindings[3];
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemPoiBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_poi_0
        final Object tag = root.getTag();
        if (!"layout/item_poi_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemPoiBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flag under the lock. Since no view is written here, the call only
        // ends the pending state.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

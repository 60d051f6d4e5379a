/*
 * Gives an inflated row's seven child views and its root layout typed, final fields, found once by
 * resource id. Slot numbers follow the static table rather than field order: the image view, for
 * example, sits in slot 5. The constructor finishes by narrowing the dirty flags to 0x1 through
 * invalidateAll. executeBindings then takes and clears the flags under the lock it shares with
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

public class ItemTravelBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the index it gets in the array from mapBindings. The constructor's
     * indexes must match these numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All 64 bits start set, so a check before the constructor's invalidateAll still sees pending
     * work.
     */
    private long mDirtyFlags = -1;

    public final ImageView ivTravelImg;

    private final LinearLayout rootLayout;

    public final TextView tvDestination;

    public final TextView tvProvenance;

    public final TextView tvTravelName;

    public final TextView tvTravelState;

    public final TextView tvTravelTime;

    public final View viewLine;

    static {
        // The name view takes slot 1 here, ahead of the image view at slot 5. Reordering these
        // puts calls means changing the constructor's indexes to match.
        sViewsWithIds.put(R.id.tvTravelName, 1);
        sViewsWithIds.put(R.id.tvProvenance, 2);
        sViewsWithIds.put(R.id.tvDestination, 3);
        sViewsWithIds.put(R.id.tvTravelTime, 4);
        sViewsWithIds.put(R.id.ivTravelImg, 5);
        sViewsWithIds.put(R.id.tvTravelState, 6);
        sViewsWithIds.put(R.id.viewLine, 7);
    }

    public ItemTravelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 8 covers the root at 0 and slots 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Reads slot 5, matching the put of R.id.ivTravelImg above. A wrong index here would cast
        // a TextView to ImageView and throw.
        this.ivTravelImg = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDestination = (TextView) bindings[3];
        this.tvProvenance = (TextView) bindings[2];
        this.tvTravelName = (TextView) bindings[1];
        this.tvTravelState = (TextView) bindings[6];
        this.tvTravelTime = (TextView) bindings[4];
        this.viewLine = (View) bindings[7];
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * True until executeBindings() clears the flags, and true again after the next invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Replaces any flag value with 0x1, then requests a rebind without holding the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The snapshot and the reset happen inside one synchronized block, so an invalidateAll from
     * another thread lands either before the snapshot or after the reset.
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
     * Builds a binding only after the tag check passes. A mismatched or missing tag throws a
     * RuntimeException.
     */
    public static ItemTravelBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_travel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTravelBinding(bindingComponent, view);
    }
}

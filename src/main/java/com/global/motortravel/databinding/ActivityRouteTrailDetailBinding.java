/*
 * Gives typed access to the route-detail screen's views: a map image, a back icon, a title, and
 * labels for creation time, area, mileage, time, average speed and maximum speed. mapBindings
 * walks the inflated tree and puts each view with a listed id at the slot the static table gives
 * it, with the root at slot 0. The constructor casts each slot to its field type. No variables are
 * bound, so executeBindings only clears the dirty flag that the constructor's invalidateAll set.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.global.motortravel.R;

public class ActivityRouteTrailDetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivMap, 1);
        sViewsWithIds.put(R.id.ivLeft, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.tvCreateTime, 4);
        sViewsWithIds.put(R.id.tvArea, 5);
        sViewsWithIds.put(R.id.tvMileage, 6);
        sViewsWithIds.put(R.id.tvTime, 7);
        sViewsWithIds.put(R.id.tvAverageSpeed, 8);
        sViewsWithIds.put(R.id.maxSpeed, 9);
    }

    public final CoordinatorLayout root;
    public final ImageView ivLeft;
    public final ImageView ivMap;
    public final TextView maxSpeed;
    public final TextView titleText;
    public final TextView tvArea;
    public final TextView tvAverageSpeed;
    public final TextView tvCreateTime;
    public final TextView tvMileage;
    public final TextView tvTime;
    /**
     * -1 has all bits set, so the binding counts as pending from creation until its first pass.
     */
    private long dirtyFlags = -1L;

    public ActivityRouteTrailDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine mapped ids in slots 1 to 9 plus the root at 0 need an array of 10.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.ivLeft = (ImageView) bindings[2];
        this.ivMap = (ImageView) bindings[1];
        // Each cast must match the view's type in the layout; a mismatch throws ClassCastException
        // during construction.
        this.maxSpeed = (TextView) bindings[9];
        this.titleText = (TextView) bindings[3];
        this.tvArea = (TextView) bindings[5];
        this.tvAverageSpeed = (TextView) bindings[8];
        this.tvCreateTime = (TextView) bindings[4];
        this.tvMileage = (TextView) bindings[6];
        this.tvTime = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityRouteTrailDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the activity_route_trail_detail marker tag; otherwise a
        // RuntimeException names the tag that was found.
        if (!"layout/activity_route_trail_detail_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new ActivityRouteTrailDetailBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag to 1 and requests a rebind, so executeBindings runs again even after an
     * earlier pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}

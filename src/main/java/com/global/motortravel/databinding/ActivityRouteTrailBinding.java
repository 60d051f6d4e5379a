/*
 * Holds typed references to the route-trail screen's views: a back icon, a title, mileage,
 * total-time and count labels, a loading spinner and a list. The static table gives each view id a
 * slot in the array that mapBindings fills from the inflated tree, and the constructor reads each
 * field from its slot. There are no bound variables, so the dirty flag only tracks whether the
 * pass requested at construction has run.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class ActivityRouteTrailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLeft, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.tvMileage, 3);
        sViewsWithIds.put(R.id.tvTotalTime, 4);
        sViewsWithIds.put(R.id.tvCount, 5);
        sViewsWithIds.put(R.id.spinKitView, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    public final CoordinatorLayout root;
    public final ImageView ivLeft;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    public final TextView titleText;
    public final TextView tvCount;
    public final TextView tvMileage;
    public final TextView tvTotalTime;
    private long dirtyFlags = -1L;

    public ActivityRouteTrailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count is the highest slot plus one: seven ids in slots 1 to 7 and the root in slot 0
        // give 8.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.root = (CoordinatorLayout) bindings[0];
        // Clears the layout marker tag from the root once mapping has used it.
        this.root.setTag(null);
        this.ivLeft = (ImageView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[7];
        this.spinKitView = (SpinKitView) bindings[6];
        this.titleText = (TextView) bindings[2];
        this.tvCount = (TextView) bindings[5];
        this.tvMileage = (TextView) bindings[3];
        this.tvTotalTime = (TextView) bindings[4];
        // Registers this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityRouteTrailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without the activity_route_trail marker tag throws before any field is read.
        if (!"layout/activity_route_trail_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new ActivityRouteTrailBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // The read and the reset happen under the same lock that invalidateAll and
        // hasPendingBindings take. With no bound variables, there are no views to update.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set before requestRebind, so the pass it schedules finds the binding dirty.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}

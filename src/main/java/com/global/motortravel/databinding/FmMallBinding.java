/*
 * Gives a mall screen direct fields for its collapsing app bar, toolbar, search rows, tab strip,
 * list, loading spinner and empty-data label. The static table registers fourteen ids in order,
 * giving slots 1 to 14, and the constructor asks mapBindings() for fifteen slots so the root fits
 * at 0. Each field then casts its slot, so a change of widget type in the layout surfaces as a
 * ClassCastException during construction. bind() must find this layout's tag on the root.
 * Construction clears that tag, records the binding and leaves one rebind pending, which only
 * resets the dirty flag.
 */
package com.global.motortravel.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class FmMallBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the put order below: fmMall is 1 and tvNoData is 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppBarLayout appBar;
    public final ButtonBarLayout buttonBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final TextView etSearch;
    /**
     * fmMall is a separate view from the root, held in slot 1 rather than 0.
     */
    public final CoordinatorLayout fmMall;
    public final ImageView imageview;
    public final LinearLayout layoutSearch;
    public final LinearLayout layoutSearch2;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    /**
     * This tab strip is a CommonTabLayout, not the design-library TabLayout.
     */
    public final CommonTabLayout tabLayout;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView tvNoData;
    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.fmMall, 1);
        sViewsWithIds.put(R.id.appBar, 2);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 3);
        sViewsWithIds.put(R.id.imageview, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.titleText, 6);
        sViewsWithIds.put(R.id.layoutSearch, 7);
        sViewsWithIds.put(R.id.etSearch, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.buttonBarLayout, 10);
        sViewsWithIds.put(R.id.layoutSearch2, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
        sViewsWithIds.put(R.id.spinKitView, 13);
        sViewsWithIds.put(R.id.tvNoData, 14);
    }

    public FmMallBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 15 = fourteen registered ids + the root at slot 0. Adding an id in the static block
        // means raising this count.
        final Object[] bindings = mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[2];
        // Fields read their slots out of order, for example buttonBarLayout from 10 and
        // layoutSearch2 from 11. Keep these indexes in step with the put() calls.
        this.buttonBarLayout = (ButtonBarLayout) bindings[10];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[3];
        this.etSearch = (TextView) bindings[8];
        this.fmMall = (CoordinatorLayout) bindings[1];
        this.imageview = (ImageView) bindings[4];
        this.layoutSearch = (LinearLayout) bindings[7];
        this.layoutSearch2 = (LinearLayout) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // Once cleared, the root no longer matches the tag that bind() checks.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[12];
        this.spinKitView = (SpinKitView) bindings[13];
        this.tabLayout = (CommonTabLayout) bindings[5];
        this.titleText = (TextView) bindings[6];
        this.toolbar = (Toolbar) bindings[9];
        this.tvNoData = (TextView) bindings[14];

        setRootTag(view);
        invalidateAll();
    }
    public static FmMallBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root still tagged for this layout passes. Any other tag, including null, throws
        // with that tag in the message.
        if (!"layout/fm_mall_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FmMallBinding(bindingComponent, view);
    }

    /**
     * With no variables bound, a rebind touches none of the fourteen views and only resets the
     * flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * True from construction until executeBindings() zeroes the flag, and again after each
     * invalidateAll().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }

    }
    /**
     * Sets the flags to exactly 1, then calls requestRebind() outside the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

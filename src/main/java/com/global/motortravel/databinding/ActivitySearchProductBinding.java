/*
 * Exposes the views of the product search screen: toolbar container, toolbar, back area and icon,
 * search field, clear area and two lists. The static table assigns each view id a slot,
 * mapBindings fills those slots and slot 0 with the root, and the constructor casts each slot into
 * its field. Nothing is bound to variables, so the dirty flag set by invalidateAll and cleared by
 * executeBindings is the only state, and hasPendingBindings reports it.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class ActivitySearchProductBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry pairs a view id with the array index the constructor reads; changing a number
        // here without changing the matching read would give a field the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolBarLayout, 1);
        sViewsWithIds.put(R.id.toolBar, 2);
        sViewsWithIds.put(R.id.layoutLeft, 3);
        sViewsWithIds.put(R.id.ivLeft, 4);
        sViewsWithIds.put(R.id.etSearch, 5);
        sViewsWithIds.put(R.id.layoutClear, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.recyclerView1, 8);
    }

    public final EditText etSearch;
    public final ImageView ivLeft;
    public final LinearLayout layoutClear;
    public final LinearLayout layoutLeft;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerView1;
    public final Toolbar toolBar;
    public final LinearLayout toolBarLayout;
    /**
     * The root is private; callers get it through ViewDataBinding.getRoot().
     */
    private final LinearLayout root;
    /**
     * All bits are set at the start, so a pass counts as pending from the moment of creation.
     */
    private long dirtyFlags = -1L;

    public ActivitySearchProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 1 to 8 hold mapped views and slot 0 the root, so the array needs 9 entries.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[5];
        this.ivLeft = (ImageView) bindings[4];
        this.layoutClear = (LinearLayout) bindings[6];
        this.layoutLeft = (LinearLayout) bindings[3];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.recyclerView1 = (RecyclerView) bindings[8];
        this.toolBar = (Toolbar) bindings[2];
        this.toolBarLayout = (LinearLayout) bindings[1];
        // Attaches this binding to the root view for later lookup from that view.
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySearchProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged by the activity_search_product layout; any other tag throws.
        if (!"layout/activity_search_product_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new ActivitySearchProductBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // With no variables there is nothing to write to views; the pass only resets the flag
        // under the shared lock.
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
     * Marks the binding dirty, then asks the framework to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}

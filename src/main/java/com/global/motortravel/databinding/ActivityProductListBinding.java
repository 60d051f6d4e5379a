/*
 * Gives a list screen typed access to its swipe-refresh container, RecyclerView and loading
 * spinner. A three-entry id table assigns these views slots 1 to 3. The constructor has
 * mapBindings collect them, with the root in slot 0, and casts each slot into a final field. Dirty
 * tracking uses one flag: it starts set, invalidateAll sets it and schedules a rebind,
 * executeBindings clears it without touching any view, and hasPendingBindings reports it.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class ActivityProductListBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.swipeLayout, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.spinKitView, 3);
  }

  public final LinearLayout rootLayout;

  public final RecyclerView recyclerView;

  public final SpinKitView spinKitView;

  public final SwipeRefreshLayout swipeLayout;

  /**
   * All bits set at creation, so the binding reports pending until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ActivityProductListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root at 0 and the three mapped ids at 1 to 3. recyclerView is read from slot
    // 2 because R.id.recyclerView maps to 2.
    Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView)bindings[2];
    this.spinKitView = (SpinKitView)bindings[3];
    this.swipeLayout = (SwipeRefreshLayout)bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityProductListBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root that carries this layout's marker tag is accepted; any other view, including one
    // with a null tag, throws before construction.
    if (!"layout/activity_product_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityProductListBinding(bindingComponent, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
  }

  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 1;
    }
    // Requested after the flag is set, so the scheduled pass finds work pending.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }
}

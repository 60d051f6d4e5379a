/*
 * Binds a layout whose only id-carrying child is an AMapNaviView, exposing it as the naviView
 * field and keeping the root RelativeLayout private. mapBindings fills two slots, the root at 0
 * and naviView at 1, and the constructor casts both, clears the root's marker tag and marks the
 * binding dirty. executeBindings only clears the dirty flag; the map view is driven by callers,
 * not by this binding.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.navi.AMapNaviView;
import com.global.motortravel.R;

public class ActivityRouteNaviBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * One id, mapped to slot 1; the constructor's count of 2 covers it plus the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.naviView, 1);
  }

  public final AMapNaviView naviView;

  /**
   * -1L has all bits set, so a new binding counts as pending.
   */
  private long mDirtyFlags = -1L;

  /**
   * Slot 0, the root passed in; private, so outside code reaches it through getRoot.
   */
  private final RelativeLayout rootLayout;

  public ActivityRouteNaviBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.naviView = (AMapNaviView)bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityRouteNaviBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws unless the view carries this layout's marker tag, which also rules out a null tag.
    if (!"layout/activity_route_navi_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityRouteNaviBinding(bindingComponent, view);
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
    // Scheduled after the dirty flag is set and the lock is released.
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

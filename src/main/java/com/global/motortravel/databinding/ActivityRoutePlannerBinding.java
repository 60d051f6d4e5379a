/*
 * Binds a layout that nests an included layout, and keeps the child binding in step with this one.
 * The include table places the included layout's binding in slot 2 under layoutMain in slot 1, and
 * the id table fills slots 3 to 10 with the map view and the layouts and text view around it. The
 * constructor casts all eleven slots, including the child IncludeRouteDefaultBinding. Each
 * lifecycle call then reaches the child: invalidateAll invalidates it, executeBindings executes
 * its pending bindings, and hasPendingBindings is true when either this binding or the child is
 * dirty.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.global.motortravel.R;

public class ActivityRoutePlannerBinding extends ViewDataBinding {
  /**
   * Sized 11, the same as the bindings array, because it records which slots hold included
   * layouts.
   */
  private static final IncludedLayouts sIncludes = new IncludedLayouts(11);

  private static final SparseIntArray sViewsWithIds;

  static {
    // Declares that the view in slot 1 (layoutMain) holds one include of include_route_default,
    // whose binding object goes into slot 2. The slot 2 entry is therefore an
    // IncludeRouteDefaultBinding, not a View.
    sIncludes.setIncludes(1, new String[] {"include_route_default"}, new int[] {2}, new int[] {R.layout.include_route_default});
    // Id slots start at 3 because slots 0 to 2 are taken by the root, layoutMain and the include.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mapView, 3);
    sViewsWithIds.put(R.id.layoutAction, 4);
    sViewsWithIds.put(R.id.layoutSearch, 5);
    sViewsWithIds.put(R.id.layoutBreak, 6);
    sViewsWithIds.put(R.id.tvSearch, 7);
    sViewsWithIds.put(R.id.layoutZoom, 8);
    sViewsWithIds.put(R.id.LayoutLessen, 9);
    sViewsWithIds.put(R.id.layoutLocation, 10);
  }

  /**
   * Filled from R.id.LayoutLessen, slot 9.
   */
  public final LinearLayout layoutLessen;

  public final LinearLayout layoutAction;

  public final LinearLayout layoutBreak;

  public final LinearLayout layoutLocation;

  public final LinearLayout layoutSearch;

  public final LinearLayout layoutZoom;

  public final MapView mapView;

  private long mDirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  /**
   * Not in the id table; it is reached through slot 1, which the include table names as the parent
   * of the included layout.
   */
  private final LinearLayout layoutMain;

  private final IncludeRouteDefaultBinding includeRouteDefault;

  public final TextView tvSearch;

  public ActivityRoutePlannerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 11 slots: 0 for the root, 1 for layoutMain, 2 for the included binding, and 3 to 10 from the
    // id table. R.id.layoutLocation maps to 10, the highest.
    Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.layoutLessen = (LinearLayout)bindings[9];
    this.layoutAction = (LinearLayout)bindings[4];
    this.layoutBreak = (LinearLayout)bindings[6];
    this.layoutLocation = (LinearLayout)bindings[10];
    this.layoutSearch = (LinearLayout)bindings[5];
    this.layoutZoom = (LinearLayout)bindings[8];
    this.mapView = (MapView)bindings[3];
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.layoutMain = (LinearLayout)bindings[1];
    // Like the root, layoutMain carries a marker tag that is cleared once it has been captured.
    this.layoutMain.setTag(null);
    // Slot 2 holds the child binding created for the include, not a view.
    this.includeRouteDefault = (IncludeRouteDefaultBinding)bindings[2];
    this.tvSearch = (TextView)bindings[7];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityRoutePlannerBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/activity_route_planner_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityRoutePlannerBinding(bindingComponent, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // Runs after this binding's lock is released, so this object's monitor is not held while the
    // child binds.
    this.includeRouteDefault.executePendingBindings();
  }

  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 1;
    }
    // The child is invalidated as well, so a full rebind also covers the included views; this
    // binding's own rebind is requested last.
    this.includeRouteDefault.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked outside the lock: the result is true if either this binding's flag or the include's
    // pending state is set.
    if (this.includeRouteDefault.hasPendingBindings()) {
      return true;
    }
    return false;
  }
}

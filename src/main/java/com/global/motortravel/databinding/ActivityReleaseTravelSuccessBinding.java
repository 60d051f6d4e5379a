/*
 * Exposes a layout's two clickable text views and its root as typed fields. mapBindings fills
 * three slots: root at 0, btDone at 1 and btGoToInfo at 2. The constructor casts each slot, clears
 * the root's marker tag and marks the binding dirty. executeBindings only resets that flag, and
 * hasPendingBindings reports whether it is set.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ActivityReleaseTravelSuccessBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btDone, 1);
    sViewsWithIds.put(R.id.btGoToInfo, 2);
  }

  /**
   * Typed as TextView, so the cast succeeds whether the layout uses a TextView or a subclass such
   * as Button.
   */
  public final TextView btDone;

  public final TextView btGoToInfo;

  /**
   * Every bit set at creation, so the binding is pending until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public ActivityReleaseTravelSuccessBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: 0 for the root and 1 and 2 from the id table.
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.btDone = (TextView)bindings[1];
    this.btGoToInfo = (TextView)bindings[2];
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityReleaseTravelSuccessBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a root carrying this layout's marker is accepted; otherwise a RuntimeException is
    // thrown that includes the tag found.
    if (!"layout/activity_release_travel_success_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityReleaseTravelSuccessBinding(bindingComponent, view);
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
      // Any nonzero value keeps hasPendingBindings true.
      this.mDirtyFlags = 1;
    }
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

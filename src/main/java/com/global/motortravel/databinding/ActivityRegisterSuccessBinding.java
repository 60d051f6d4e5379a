/*
 * Exposes a layout's two buttons and its root LinearLayout as typed fields. mapBindings fills
 * three slots: the root at 0, btPerfect at 1 and btNoPerfect at 2. The constructor then casts each
 * slot, clears the root's marker tag and marks the binding dirty. executeBindings only resets that
 * dirty flag, because no values are bound to the views.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class ActivityRegisterSuccessBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Button ids get slots 1 and 2; the array size of 3 in the constructor covers these plus the
   * root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btPerfect, 1);
    sViewsWithIds.put(R.id.btNoPerfect, 2);
  }

  public final Button btNoPerfect;

  public final Button btPerfect;

  public final LinearLayout rootLayout;

  /**
   * -1L has all bits set, so hasPendingBindings returns true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ActivityRegisterSuccessBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.btNoPerfect = (Button)bindings[2];
    this.btPerfect = (Button)bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityRegisterSuccessBinding bind(View view, DataBindingComponent bindingComponent) {
    // Guards the casts below: only a root marked for this layout is accepted, and anything else
    // throws a RuntimeException that names the tag it found.
    if (!"layout/activity_register_success_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityRegisterSuccessBinding(bindingComponent, view);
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
      // Any nonzero value marks the binding pending; the rebind is requested after the lock is
      // released.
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

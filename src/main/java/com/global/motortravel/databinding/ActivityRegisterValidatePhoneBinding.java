/*
 * Binds a form layout that has two EditText inputs, two buttons and a nested LinearLayout holding
 * a TextView. Each of these views is exposed as a public final typed field. The id table gives
 * these six views slots 1 to 6, and the constructor has mapBindings fill a seven-slot array, casts
 * each entry and keeps the root LinearLayout private. One dirty flag drives the lifecycle: set on
 * creation and by invalidateAll, cleared by executeBindings, and reported by hasPendingBindings.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ActivityRegisterValidatePhoneBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Lookups go by id, so the order of these entries only fixes slot numbers: btSendCode is 2 and
   * etInputCode is 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.etInputPhone, 1);
    sViewsWithIds.put(R.id.btSendCode, 2);
    sViewsWithIds.put(R.id.etInputCode, 3);
    sViewsWithIds.put(R.id.btNext, 4);
    sViewsWithIds.put(R.id.layoutProtocol, 5);
    sViewsWithIds.put(R.id.tvProtocol, 6);
  }

  public final Button btNext;

  public final Button btSendCode;

  public final EditText etInputCode;

  public final EditText etInputPhone;

  public final LinearLayout layoutProtocol;

  /**
   * Initialised with every bit set so the binding is pending from the moment it exists.
   */
  private long mDirtyFlags = -1L;

  /**
   * Slot 0, the root itself; private, so callers use getRoot instead.
   */
  private final LinearLayout rootLayout;

  public final TextView tvProtocol;

  public ActivityRegisterValidatePhoneBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Seven slots: 0 for the root and 1 to 6 from the table. tvProtocol is read from slot 6
    // because R.id.tvProtocol maps to 6.
    Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.btNext = (Button)bindings[4];
    this.btSendCode = (Button)bindings[2];
    this.etInputCode = (EditText)bindings[3];
    this.etInputPhone = (EditText)bindings[1];
    this.layoutProtocol = (LinearLayout)bindings[5];
    this.rootLayout = (LinearLayout)bindings[0];
    // Clears the root's marker tag after the cast; bind has already checked it.
    this.rootLayout.setTag(null);
    this.tvProtocol = (TextView)bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityRegisterValidatePhoneBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a view whose tag is this layout's marker is accepted; a null or different tag throws a
    // RuntimeException.
    if (!"layout/activity_register_validate_phone_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityRegisterValidatePhoneBinding(bindingComponent, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      long dirtyFlags = this.mDirtyFlags;
      // Resets the flag under the lock; with no bound values, nothing else happens in a pass.
      this.mDirtyFlags = 0;
    }
  }

  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 1;
    }
    // Requested outside the synchronized block, after the dirty bit is visible.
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

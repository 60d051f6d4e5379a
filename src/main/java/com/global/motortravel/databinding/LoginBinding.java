/*
 * Binds eleven views of the layout tagged layout/activity_login_0: two EditTexts, a Button, a
 * TextView and six LinearLayouts as public fields, plus the root LinearLayout as a private one.
 * bind() checks the tag before the constructor runs, and mapBindings() places each view by its
 * slot in sViewsWithIds. mDirtyFlags, guarded by the instance lock, records whether a rebind is
 * pending between invalidateAll() and executeBindings().
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class LoginBinding extends android.databinding.ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final Button btLogin;
  public final EditText etPassword;
  public final EditText etUsername;
  public final LinearLayout layoutInput;
  public final LinearLayout layoutOtherLogin;
  public final LinearLayout layoutQQ;
  public final LinearLayout layoutTheme;
  public final LinearLayout layoutWEIBO;
  public final LinearLayout layoutWX;
  public final TextView tvForgetPassword;
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  static {
    // Slots 1 to 10 run in this order, and slot 0 is the root.
    sViewsWithIds.put(R.id.layoutTheme, 1);
    sViewsWithIds.put(R.id.layoutInput, 2);
    sViewsWithIds.put(R.id.etUsername, 3);
    sViewsWithIds.put(R.id.etPassword, 4);
    sViewsWithIds.put(R.id.tvForgetPassword, 5);
    sViewsWithIds.put(R.id.btLogin, 6);
    sViewsWithIds.put(R.id.layoutOtherLogin, 7);
    sViewsWithIds.put(R.id.layoutWX, 8);
    sViewsWithIds.put(R.id.layoutQQ, 9);
    sViewsWithIds.put(R.id.layoutWEIBO, 10);
  }

  public LoginBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 11 covers the root at 0 plus the ten ids; an id mapped to slot 11 or higher would not
    // fit in the array.
    final Object[] views = mapBindings(
      bindingComponent, root, 11, sIncludes, sViewsWithIds);
    // Each field reads the slot its id was given in the static block, e.g. btLogin from 6 and
    // layoutWEIBO from 10.
    this.btLogin = (Button) views[6];
    this.etPassword = (EditText) views[4];
    this.etUsername = (EditText) views[3];
    this.layoutInput = (LinearLayout) views[2];
    this.layoutOtherLogin = (LinearLayout) views[7];
    this.layoutQQ = (LinearLayout) views[9];
    this.layoutTheme = (LinearLayout) views[1];
    this.layoutWEIBO = (LinearLayout) views[10];
    this.layoutWX = (LinearLayout) views[8];
    this.rootLayout = (LinearLayout) views[0];
    this.rootLayout.setTag(null);
    this.tvForgetPassword = (TextView) views[5];
    setRootTag(root);
    invalidateAll();
  }

  public static LoginBinding bind(View view, DataBindingComponent bindingComponent) {
    // equals() is called on the literal, so a view with no tag yields false and reaches the
    // exception instead of a NullPointerException.
    if (!"layout/activity_login_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LoginBinding(bindingComponent, view);
  }

  /**
   * The read and the clear happen under one lock, so a racing invalidateAll() is either taken here or
   * left set for the next hasPendingBindings().
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
   * True from construction (-1) or after invalidateAll() (1), until executeBindings() zeroes the flags.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
}

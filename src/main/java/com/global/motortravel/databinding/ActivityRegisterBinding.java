/*
 * Binds a form layout that has two EditText inputs, an ImageView and a button, and exposes each as
 * a public final typed field. The constructor fills a five-slot array through mapBindings using
 * the id table and casts each slot into its field. The root LinearLayout is kept private, so
 * callers reach it only through getRoot. A single dirty bit is set at creation and by
 * invalidateAll, and executeBindings clears it without updating any view.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class ActivityRegisterBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps four ids to slots 1 to 4; slot 0 is left for the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.etUsername, 1);
    sViewsWithIds.put(R.id.etPassword, 2);
    sViewsWithIds.put(R.id.ivShowCode, 3);
    sViewsWithIds.put(R.id.btDone, 4);
  }

  public final Button btDone;

  public final EditText etPassword;

  public final EditText etUsername;

  public final ImageView ivShowCode;

  private long mDirtyFlags = -1L;

  /**
   * Private, unlike the other views: it holds slot 0, which is the root passed in, and outside
   * code reaches it through getRoot.
   */
  private final LinearLayout rootLayout;

  public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots: the root at 0 plus four ids. etPassword comes from slot 2 because
    // R.id.etPassword maps to 2.
    Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.btDone = (Button)bindings[4];
    this.etPassword = (EditText)bindings[2];
    this.etUsername = (EditText)bindings[1];
    this.ivShowCode = (ImageView)bindings[3];
    this.rootLayout = (LinearLayout)bindings[0];
    // Drops the layout marker tag from the root once it has been captured.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any view whose tag is not this layout's marker, including a view with no tag at all.
    if (!"layout/activity_register_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityRegisterBinding(bindingComponent, view);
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

/*
 * Binds a form layout of five EditText inputs, an ImageView, a LinearLayout, three TextViews and a
 * button, each exposed as a public final typed field. The id table numbers these eleven views 1 to
 * 11. The constructor asks mapBindings for a 12-slot array, with slot 0 being the root, and casts
 * every entry into its field. The root LinearLayout stays private. A single dirty flag is set at
 * creation and by invalidateAll, cleared by executeBindings and reported by hasPendingBindings; no
 * view values are written by the binding.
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
import android.widget.TextView;

import com.global.motortravel.R;

public class ActivityReleaseTravelBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps ids to slots 1 to 11. For example, R.id.etEstimatedCost maps to 10, so bindings[10]
   * becomes etEstimatedCost, and R.id.btNext maps to 11, the highest slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.etThemeName, 1);
    sViewsWithIds.put(R.id.ivReleaseImg, 2);
    sViewsWithIds.put(R.id.etStartArea, 3);
    sViewsWithIds.put(R.id.etEndArea, 4);
    sViewsWithIds.put(R.id.layoutStartDate, 5);
    sViewsWithIds.put(R.id.tvStartDate, 6);
    sViewsWithIds.put(R.id.tvEndDate, 7);
    sViewsWithIds.put(R.id.tvDeadline, 8);
    sViewsWithIds.put(R.id.etPeopleNumber, 9);
    sViewsWithIds.put(R.id.etEstimatedCost, 10);
    sViewsWithIds.put(R.id.btNext, 11);
  }

  public final Button btNext;

  public final EditText etEndArea;

  public final EditText etEstimatedCost;

  public final EditText etPeopleNumber;

  public final EditText etStartArea;

  public final EditText etThemeName;

  public final ImageView ivReleaseImg;

  public final LinearLayout layoutStartDate;

  /**
   * Holds slot 0, the root view passed to the constructor; private, so outside code reaches it
   * through getRoot.
   */
  private final LinearLayout rootLayout;

  public final TextView tvDeadline;

  public final TextView tvEndDate;

  public final TextView tvStartDate;

  /**
   * -1L sets every bit, so hasPendingBindings is true until the first executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public ActivityReleaseTravelBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 12 is the root slot plus the eleven mapped ids; adding an id with slot 12 would also
    // require raising this count.
    Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
    this.btNext = (Button)bindings[11];
    this.etEndArea = (EditText)bindings[4];
    this.etEstimatedCost = (EditText)bindings[10];
    this.etPeopleNumber = (EditText)bindings[9];
    this.etStartArea = (EditText)bindings[3];
    this.etThemeName = (EditText)bindings[1];
    this.ivReleaseImg = (ImageView)bindings[2];
    this.layoutStartDate = (LinearLayout)bindings[5];
    this.rootLayout = (LinearLayout)bindings[0];
    // The root's marker tag is cleared after the cast; bind checked it before the constructor ran.
    this.rootLayout.setTag(null);
    this.tvDeadline = (TextView)bindings[8];
    this.tvEndDate = (TextView)bindings[7];
    this.tvStartDate = (TextView)bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityReleaseTravelBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any root that lacks this layout's marker tag, so the casts in the constructor only
    // see the views they expect.
    if (!"layout/activity_release_travel_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityReleaseTravelBinding(bindingComponent, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      long dirtyFlags = this.mDirtyFlags;
      // The flags are read and zeroed under the lock; no view update follows, so a pass only marks
      // the binding clean.
      this.mDirtyFlags = 0;
    }
  }

  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough here, since the binding tracks no individual values.
      this.mDirtyFlags = 1;
    }
    // Schedules the rebind after the lock is released.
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

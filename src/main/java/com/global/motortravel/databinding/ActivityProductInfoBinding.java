/*
 * Wraps the product-detail layout so callers reach its fourteen id-carrying views through typed
 * final fields instead of repeated lookups. A static table maps each view id to a slot number. The
 * constructor has mapBindings fill a 15-slot array from the view tree, casts each slot into its
 * field and then marks the binding dirty. executeBindings has nothing to push into the views and
 * only clears the dirty flag. hasPendingBindings reports whether invalidateAll has run since the
 * last pass.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class ActivityProductInfoBinding extends ViewDataBinding {
  /**
   * Null, so mapBindings resolves no included layouts for this binding.
   */
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slots run from 1 to 14 and slot 0 is kept for the root view, which is why the constructor asks
   * for a 15-entry array. For example, R.id.webIntroduction maps to 12, so bindings[12] is cast to
   * WebView and stored in webIntroduction.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolBar, 1);
    sViewsWithIds.put(R.id.layoutBreak, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.checkCollect, 4);
    sViewsWithIds.put(R.id.viewCollect, 5);
    sViewsWithIds.put(R.id.viewPager, 6);
    sViewsWithIds.put(R.id.layoutPoint, 7);
    sViewsWithIds.put(R.id.tvProductName, 8);
    sViewsWithIds.put(R.id.tvProductPrice, 9);
    sViewsWithIds.put(R.id.tvStock, 10);
    sViewsWithIds.put(R.id.tvFirmName, 11);
    sViewsWithIds.put(R.id.webIntroduction, 12);
    sViewsWithIds.put(R.id.spinKitView, 13);
    sViewsWithIds.put(R.id.btToTaoBao, 14);
  }

  public final RelativeLayout rootLayout;

  public final Button btToTaoBao;

  public final CheckBox checkCollect;

  public final LinearLayout layoutBreak;

  public final LinearLayout layoutPoint;

  public final SpinKitView spinKitView;

  public final LinearLayout toolBar;

  public final TextView tvFirmName;

  public final TextView tvProductName;

  public final TextView tvProductPrice;

  public final TextView tvStock;

  public final TextView tvTitle;

  public final View viewCollect;

  public final ViewPager viewPager;

  public final WebView webIntroduction;

  /**
   * Starts at -1L, which has every bit set, so a new binding counts as pending even before
   * invalidateAll runs. Every read and write below holds this object's monitor.
   */
  private long mDirtyFlags = -1L;

  public ActivityProductInfoBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Walks root's subtree once: slot 0 gets root itself, and each view whose id is in
    // sViewsWithIds lands in its mapped slot. The size must stay above the highest mapped slot, or
    // a newly added id has no room in the array.
    Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
    this.rootLayout = (RelativeLayout)bindings[0];
    // Clears the marker tag that bind checks, once the root has been captured in slot 0.
    this.rootLayout.setTag(null);
    this.btToTaoBao = (Button)bindings[14];
    this.checkCollect = (CheckBox)bindings[4];
    this.layoutBreak = (LinearLayout)bindings[2];
    this.layoutPoint = (LinearLayout)bindings[7];
    this.spinKitView = (SpinKitView)bindings[13];
    this.toolBar = (LinearLayout)bindings[1];
    this.tvFirmName = (TextView)bindings[11];
    this.tvProductName = (TextView)bindings[8];
    this.tvProductPrice = (TextView)bindings[9];
    this.tvStock = (TextView)bindings[10];
    this.tvTitle = (TextView)bindings[3];
    this.viewCollect = (View)bindings[5];
    this.viewPager = (ViewPager)bindings[6];
    this.webIntroduction = (WebView)bindings[12];
    // Registers this binding on the root view so it can be found from that view later;
    // invalidateAll then schedules the first bind pass.
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityProductInfoBinding bind(View view, DataBindingComponent bindingComponent) {
    // The tag is the marker that the layout writes onto its root. A view from another layout, or
    // one with no tag (the message then ends in "null"), is rejected here instead of failing later
    // on a cast.
    if (!"layout/activity_product_info_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityProductInfoBinding(bindingComponent, view);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Reads and resets the flags under the lock; no view is updated afterwards, so a pass only
      // marks the binding clean.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
  }

  public void invalidateAll() {
    synchronized(this) {
      // 1 is the only flag bit used here; any nonzero value keeps hasPendingBindings true until
      // the next executeBindings.
      this.mDirtyFlags = 1;
    }
    // Runs after the flag is set and outside the lock, so the scheduled pass sees the dirty bit.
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

/*
 * Binds a layout that holds a RichTextEditor, a LinearLayout and three ImageViews, and exposes
 * them as typed fields. mapBindings fills six slots: the root at 0 and slots 1 to 5 from the id
 * table. The root slot is read twice, once into the public View rootView and once into the private
 * RelativeLayout layoutRoot, so both fields refer to the same view. Dirty tracking is one flag:
 * set at creation and by invalidateAll, and cleared by executeBindings.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.global.motortravel.R;
import com.global.motortravel.view.richtext.RichTextEditor;

public class ActivityReleaseTravelDescBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 to 5; for example, R.id.ivKeyboard maps to 5, so ivKeyboard is read from
   * bindings[5].
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.richTextEditor, 1);
    sViewsWithIds.put(R.id.layoutRichText, 2);
    sViewsWithIds.put(R.id.ivCameraImg, 3);
    sViewsWithIds.put(R.id.ivSelectImg, 4);
    sViewsWithIds.put(R.id.ivKeyboard, 5);
  }

  /**
   * Slot 0, the root view, typed only as View.
   */
  public final View rootView;

  public final ImageView ivCameraImg;

  public final ImageView ivKeyboard;

  public final ImageView ivSelectImg;

  public final LinearLayout layoutRichText;

  /**
   * Also slot 0, the same view as rootView, typed as RelativeLayout.
   */
  private final RelativeLayout layoutRoot;

  private long mDirtyFlags = -1L;

  public final RichTextEditor richTextEditor;

  public ActivityReleaseTravelDescBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Six slots: the root plus the five mapped ids.
    Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.rootView = (View)bindings[0];
    this.rootView.setTag(null);
    this.ivCameraImg = (ImageView)bindings[3];
    this.ivKeyboard = (ImageView)bindings[5];
    this.ivSelectImg = (ImageView)bindings[4];
    this.layoutRichText = (LinearLayout)bindings[2];
    // Casting slot 0 again: if the layout's root is not a RelativeLayout, this line throws
    // ClassCastException even though the rootView cast above succeeded.
    this.layoutRoot = (RelativeLayout)bindings[0];
    this.layoutRoot.setTag(null);
    // RichTextEditor is a custom view, so slot 1 must hold that type for the cast to succeed.
    this.richTextEditor = (RichTextEditor)bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityReleaseTravelDescBinding bind(View view, DataBindingComponent bindingComponent) {
    // Accepts only a root tagged with this layout's marker; a null or foreign tag throws a
    // RuntimeException.
    if (!"layout/activity_release_travel_desc_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityReleaseTravelDescBinding(bindingComponent, view);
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
    // Requested after the dirty bit is set, outside the lock.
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

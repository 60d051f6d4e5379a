/*
 * Holds the views of the post-composing screen: a title field, a plate spinner, a divider, a rich
 * text editor with its container, and camera, gallery and keyboard icons. mapBindings fills slot 0
 * with the root and slots 1 to 8 from the static table, and the constructor casts each slot into
 * its field. The root slot is read twice, into the public View root and the private RelativeLayout
 * rootLayout, so both fields point at the same view. No variables are bound, so the dirty flag
 * only tracks the pass requested at construction.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.global.motortravel.R;
import com.global.motortravel.view.richtext.RichTextEditor;

public class ActivitySentPostBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etTitle, 1);
        sViewsWithIds.put(R.id.plateSpinner, 2);
        sViewsWithIds.put(R.id.viewLine, 3);
        sViewsWithIds.put(R.id.richTextEditor, 4);
        sViewsWithIds.put(R.id.layoutRichText, 5);
        sViewsWithIds.put(R.id.ivCameraImg, 6);
        sViewsWithIds.put(R.id.ivSelectImg, 7);
        sViewsWithIds.put(R.id.ivKeyboard, 8);
    }

    public final EditText etTitle;
    public final ImageView ivCameraImg;
    public final ImageView ivKeyboard;
    public final ImageView ivSelectImg;
    public final LinearLayout layoutRichText;
    public final Spinner plateSpinner;
    public final RichTextEditor richTextEditor;
    /**
     * Same object as rootLayout, typed as a plain View.
     */
    public final View root;
    public final View viewLine;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ActivitySentPostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight mapped ids plus the root at slot 0 need 9 slots.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etTitle = (EditText) bindings[1];
        this.root = (View) bindings[0];
        this.root.setTag(null);
        this.ivCameraImg = (ImageView) bindings[6];
        this.ivKeyboard = (ImageView) bindings[8];
        this.ivSelectImg = (ImageView) bindings[7];
        this.layoutRichText = (LinearLayout) bindings[5];
        // Slot 0 again. The cast needs the layout's root to be a RelativeLayout, or construction
        // fails with ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.plateSpinner = (Spinner) bindings[2];
        // The cast needs R.id.richTextEditor to be declared in the layout as RichTextEditor or a
        // subclass of it.
        this.richTextEditor = (RichTextEditor) bindings[4];
        this.viewLine = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivitySentPostBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged by the activity_sent_post layout with a RuntimeException.
        if (!"layout/activity_sent_post_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        return new ActivitySentPostBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the starting -1, means a pass is still pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag, then schedules a rebind so executeBindings runs again.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}

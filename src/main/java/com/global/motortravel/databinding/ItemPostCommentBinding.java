/*
 * Gives a list row's fourteen views typed, final fields, thirteen of them public, all looked up
 * once by resource id from the inflated root. The static table fixes which array slot each id
 * lands in, and the constructor reads the array back by those slot numbers. Construction ends by
 * narrowing the dirty flags to 0x1 and requesting a rebind. executeBindings then snapshots and
 * clears the flags, and hasPendingBindings reads them under the same lock.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ItemPostCommentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 13 are assigned in the static block, and the constructor's bindings[...] indexes
     * must match them exactly. Moving an id to a new slot here means changing the matching cast as
     * well.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 with every bit set, so hasPendingBindings() reports pending work even before invalidateAll first
     * runs.
     */
    private long mDirtyFlags = -1;

    public final ImageView ivHeadImg;

    public final CheckBox checkZam;

    private final LinearLayout rootLayout;

    public final TextView tvComment;

    public final TextView tvFloor;

    public final TextView tvNickName;

    public final View viewLine;

    public final LinearLayout layoutParent;

    public final LinearLayout layoutReplyComment;

    public final TextView tvParentContent;

    public final TextView tvCreateTime;

    public final LinearLayout layoutZam;

    public final TextView tvZamNum;

    public final TextView tvParentInfo;

    static {
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvFloor, 3);
        sViewsWithIds.put(R.id.tvComment, 4);
        sViewsWithIds.put(R.id.layoutParent, 5);
        sViewsWithIds.put(R.id.tvParentInfo, 6);
        sViewsWithIds.put(R.id.tvParentContent, 7);
        sViewsWithIds.put(R.id.tvCreateTime, 8);
        sViewsWithIds.put(R.id.checkZam, 9);
        sViewsWithIds.put(R.id.tvZamNum, 10);
        sViewsWithIds.put(R.id.layoutZam, 11);
        sViewsWithIds.put(R.id.layoutReplyComment, 12);
        sViewsWithIds.put(R.id.viewLine, 13);
    }

    public ItemPostCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is the 13 listed ids plus the root in slot 0. Adding an id with slot 14 requires
        // raising this count to 15, or the array is too short for it.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Each cast assumes the view in that slot has the matching widget type. If a layout change
        // swaps a CheckBox for another widget, construction fails here with a ClassCastException.
        this.checkZam = (CheckBox) bindings[9];
        this.ivHeadImg = (ImageView) bindings[1];
        this.layoutParent = (LinearLayout) bindings[5];
        this.layoutReplyComment = (LinearLayout) bindings[12];
        this.layoutZam = (LinearLayout) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // After mapping, getTag() on this layout returns null instead of the marker string that
        // bind() compares against.
        this.rootLayout.setTag(null);
        this.tvComment = (TextView) bindings[4];
        this.tvCreateTime = (TextView) bindings[8];
        this.tvFloor = (TextView) bindings[3];
        this.tvNickName = (TextView) bindings[2];
        this.tvParentContent = (TextView) bindings[7];
        this.tvParentInfo = (TextView) bindings[6];
        this.tvZamNum = (TextView) bindings[10];
        this.viewLine = (View) bindings[13];
        setRootTag(root);
        // Runs last, after every final field is assigned, so the rebind it requests works on a
        // fully built object.
        this.invalidateAll();
    }

    /**
     * Locking here matters beyond ordering, because Java does not guarantee that a plain 64-bit
     * long write is atomic.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The flag is written under the lock, and requestRebind() is called only after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads and zeroes the flags in one locked step, so an invalidateAll racing with it is never lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    /**
     * Each call builds a new binding and maps the views again. It does not look up an existing
     * binding for the view.
     */
    public static ItemPostCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with no tag at all lands in the exception below, because the literal is the
        // receiver of equals.
        if (!"layout/item_post_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPostCommentBinding(bindingComponent, view);
    }
}

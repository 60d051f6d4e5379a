/*
 * Exposes an inflated comment row's eleven child views and its root layout as fields, each found
 * once by resource id. The static table assigns slots 1 to 11, and the constructor casts each slot
 * to its field's widget type. invalidateAll sets the dirty flags to 0x1 at the end of
 * construction. hasPendingBindings and executeBindings read and clear those flags under the same
 * lock.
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

public class ItemWeiboCommentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven ids in slots 1 to 11. Slot 0 is left for the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 sets all bits, so hasPendingBindings() is true from the moment the field is initialized.
     */
    private long mDirtyFlags = -1;

    public final CheckBox checkZam;

    public final ImageView ivHeadImg;

    public final LinearLayout layoutParent;

    public final LinearLayout layoutReplyComment;

    public final LinearLayout layoutZam;

    private final LinearLayout rootLayout;

    public final TextView tvComment;

    public final TextView tvCreateTime;

    public final TextView tvNickName;

    public final TextView tvParentContent;

    public final TextView tvZamNum;

    public final View viewLine;

    static {
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvComment, 3);
        sViewsWithIds.put(R.id.layoutParent, 4);
        sViewsWithIds.put(R.id.tvParentContent, 5);
        sViewsWithIds.put(R.id.tvCreateTime, 6);
        sViewsWithIds.put(R.id.checkZam, 7);
        sViewsWithIds.put(R.id.tvZamNum, 8);
        sViewsWithIds.put(R.id.layoutZam, 9);
        sViewsWithIds.put(R.id.layoutReplyComment, 10);
        sViewsWithIds.put(R.id.viewLine, 11);
    }

    public ItemWeiboCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 12 is the eleven listed ids plus the root. Adding an id at slot 12 means
        // raising this to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // The check box is read from slot 7, as the static block assigns. If the layout puts
        // another widget type at that id, this cast throws.
        this.checkZam = (CheckBox) bindings[7];
        this.ivHeadImg = (ImageView) bindings[1];
        this.layoutParent = (LinearLayout) bindings[4];
        this.layoutReplyComment = (LinearLayout) bindings[10];
        this.layoutZam = (LinearLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // From here on, getTag() on this layout returns null, not the layout marker.
        this.rootLayout.setTag(null);
        this.tvComment = (TextView) bindings[3];
        this.tvCreateTime = (TextView) bindings[6];
        this.tvNickName = (TextView) bindings[2];
        this.tvParentContent = (TextView) bindings[5];
        this.tvZamNum = (TextView) bindings[8];
        this.viewLine = (View) bindings[11];
        setRootTag(root);
        // Comes after all twelve fields are set, so the rebind it requests works on a complete
        // binding.
        this.invalidateAll();
    }

    /**
     * Returns true until executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Writes 0x1 under the lock, then calls requestRebind() outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Zeroes the flags while holding the lock, so no invalidateAll can slip between the read and the
     * reset.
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
     * Each passing call returns a new binding over the view. A wrong or missing tag throws a
     * RuntimeException instead.
     */
    public static ItemWeiboCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag fails the check cleanly, without a
        // NullPointerException.
        if (!"layout/item_weibo_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWeiboCommentBinding(bindingComponent, view);
    }
}

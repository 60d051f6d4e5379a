/*
 * Gives an inflated post row's fourteen child views and its root layout final fields, found once
 * by resource id. Two fields use the program's own view classes, so the layout must declare those
 * exact types at the mapped slots. The static table sets each id's array slot, and the constructor
 * casts every slot to its field's type. Construction ends with invalidateAll, which sets the dirty
 * flags to 0x1 and requests a rebind. executeBindings snapshots and clears the flags under the
 * lock it shares with hasPendingBindings.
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
import com.global.motortravel.view.NoScrollGridView;
import com.global.motortravel.view.TextViewEllipseEndFixed;

public class ItemWeiboBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fourteen ids in slots 1 to 14. The constructor's bindings[...] indexes must agree with every
     * number in the static block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Begins at -1, with every bit set. The constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public final CheckBox checkZam;

    public final NoScrollGridView gvContentImage;

    public final ImageView iVContent;

    public final ImageView ivHeadImg;

    public final LinearLayout layoutComment;

    public final LinearLayout layoutContent;

    public final LinearLayout layoutShare;

    public final LinearLayout layoutZam;

    public final LinearLayout layoutZan;

    private final LinearLayout rootLayout;

    public final TextView tvComment;

    public final TextViewEllipseEndFixed tvContent;

    public final TextView tvCreateTime;

    public final TextView tvNickName;

    public final TextView tvZamNum;

    static {
        sViewsWithIds.put(R.id.ivHeadImg, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvCreateTime, 3);
        sViewsWithIds.put(R.id.layoutContent, 4);
        sViewsWithIds.put(R.id.tvContent, 5);
        sViewsWithIds.put(R.id.iVContent, 6);
        sViewsWithIds.put(R.id.gvContentImage, 7);
        // layoutZan at slot 8 and layoutZam at slot 11 are separate ids with separate fields.
        // Swapping their slots would swap the views the two fields hold.
        sViewsWithIds.put(R.id.layoutZan, 8);
        sViewsWithIds.put(R.id.checkZam, 9);
        sViewsWithIds.put(R.id.tvZamNum, 10);
        sViewsWithIds.put(R.id.layoutZam, 11);
        sViewsWithIds.put(R.id.layoutComment, 12);
        sViewsWithIds.put(R.id.tvComment, 13);
        sViewsWithIds.put(R.id.layoutShare, 14);
    }

    public ItemWeiboBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 15 is fourteen listed ids plus the root at 0. A fifteenth id would need 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.checkZam = (CheckBox) bindings[9];
        // The view at slot 7 must be a NoScrollGridView in the layout, or this cast fails during
        // construction.
        this.gvContentImage = (NoScrollGridView) bindings[7];
        this.iVContent = (ImageView) bindings[6];
        this.ivHeadImg = (ImageView) bindings[1];
        this.layoutComment = (LinearLayout) bindings[12];
        this.layoutContent = (LinearLayout) bindings[4];
        this.layoutShare = (LinearLayout) bindings[14];
        this.layoutZam = (LinearLayout) bindings[11];
        this.layoutZan = (LinearLayout) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // getTag() on this layout now returns null instead of the marker string that bind()
        // checked.
        this.rootLayout.setTag(null);
        this.tvComment = (TextView) bindings[13];
        // Slot 5 must hold a TextViewEllipseEndFixed. A plain TextView there would throw
        // ClassCastException.
        this.tvContent = (TextViewEllipseEndFixed) bindings[5];
        this.tvCreateTime = (TextView) bindings[3];
        this.tvNickName = (TextView) bindings[2];
        this.tvZamNum = (TextView) bindings[10];
        setRootTag(root);
        // Runs after every field is assigned. It replaces the -1 start value with 0x1 and requests
        // a rebind.
        this.invalidateAll();
    }

    /**
     * Reading under the lock keeps the 64-bit value consistent with writes made by invalidateAll
     * and executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Writes 0x1 under the lock, then calls requestRebind() after releasing it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The snapshot and the reset share one lock, so an invalidateAll from another thread is not
     * lost between them.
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
     * Builds a new binding only if the view's tag matches this layout's marker string.
     */
    public static ItemWeiboBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails here, because equals is called on the literal.
        if (!"layout/item_weibo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemWeiboBinding(bindingComponent, view);
    }
}

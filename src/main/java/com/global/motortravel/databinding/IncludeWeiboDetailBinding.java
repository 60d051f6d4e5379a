/*
 * Gives typed access to the weibo detail block: a ScrollView, author info, a text body with a
 * single image or an image grid, and a like count with a list of liker heads. Twelve ids map to
 * slots 1 to 12 of a thirteen-slot array. The constructor casts each slot into a field, with the
 * root LinearLayout at 0. A flag word shared by invalidateAll, hasPendingBindings and
 * executeBindings is always accessed under this object's lock.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.motortravel.R;
import com.global.motortravel.view.NoScrollGridView;
import com.global.motortravel.view.NoScrollListView;

public class IncludeWeiboDetailBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the table's order: scrollView is 1, ivHead 3, iVContent 9, gvContentImage 10
     * and listZamHead 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * Slot 10 is cast to the project's NoScrollGridView, and slot 12 to NoScrollListView.
     */
    public final NoScrollGridView contentImageGrid;
    public final ImageView contentImage;
    public final ImageView headImage;
    public final LinearLayout contentLayout;
    public final LinearLayout userInfoLayout;
    public final NoScrollListView zamHeadList;
    private final LinearLayout rootLayout;
    public final ScrollView scrollView;
    public final TextView contentText;
    public final TextView createTimeText;
    public final TextView floorText;
    public final TextView nickNameText;
    public final TextView zamNumText;

    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.layoutUserInfo, 2);
        sViewsWithIds.put(R.id.ivHead, 3);
        sViewsWithIds.put(R.id.tvNickName, 4);
        sViewsWithIds.put(R.id.tvCreateTime, 5);
        sViewsWithIds.put(R.id.tvFloor, 6);
        sViewsWithIds.put(R.id.layoutContent, 7);
        sViewsWithIds.put(R.id.tvContent, 8);
        sViewsWithIds.put(R.id.iVContent, 9);
        sViewsWithIds.put(R.id.gvContentImage, 10);
        sViewsWithIds.put(R.id.tvZamNum, 11);
        sViewsWithIds.put(R.id.listZamHead, 12);
    }

    public IncludeWeiboDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 13 is the root plus twelve ids, so index 12 for zamHeadList is the highest slot
        // read.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Assignment order does not follow slot order; each index must match sViewsWithIds, for
        // example 9 for iVContent into contentImage.
        this.contentImageGrid = (NoScrollGridView) bindings[10];
        this.contentImage = (ImageView) bindings[9];
        this.headImage = (ImageView) bindings[3];
        this.contentLayout = (LinearLayout) bindings[7];
        this.userInfoLayout = (LinearLayout) bindings[2];
        this.zamHeadList = (NoScrollListView) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's marker tag before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.contentText = (TextView) bindings[8];
        this.createTimeText = (TextView) bindings[5];
        this.floorText = (TextView) bindings[6];
        this.nickNameText = (TextView) bindings[4];
        this.zamNumText = (TextView) bindings[11];
        setRootTag(root);
        // The binding starts flagged dirty, with a rebind already requested.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single flag value of 1 is enough here because the whole binding is treated as one
            // unit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public static IncludeWeiboDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged include_weibo_detail gets past this check, so the twelve casts run
        // only against views from this layout.
        if (!"layout/include_weibo_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeWeiboDetailBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock; afterwards hasPendingBindings reports false
        // until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

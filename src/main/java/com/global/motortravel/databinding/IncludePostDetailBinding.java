/*
 * Gives typed access to the post detail block: a ScrollView, author info, counters, a like
 * CheckBox with its row, and a ShowImageWebView for the body. Fourteen ids map to slots 1 to 14 of
 * a fifteen-slot array that mapBindings fills. The constructor then casts every slot into a public
 * field, with the root LinearLayout at 0. Pending rebinds are tracked in one flag word that is
 * read and written only under this object's lock.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.motortravel.R;
import com.global.motortravel.view.ShowImageWebView;

public class IncludePostDetailBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the order of the table: scrollView is 1, tvFarName 2, webContent 11,
     * checkZam 12 and tvZamNum 14. The casts in the constructor depend on these exact numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, meaning every bit is dirty; the constructor narrows it to 1.
     */
    private long dirtyFlags = -1;
    public final CheckBox zamCheckBox;
    public final ImageView headImage;
    public final LinearLayout userInfoLayout;
    public final LinearLayout zamLayout;
    private final LinearLayout rootLayout;
    public final ScrollView scrollView;
    public final TextView commentNumText;
    public final TextView createTimeText;
    public final TextView farNameText;
    public final TextView floorText;
    public final TextView moduleText;
    public final TextView nickNameText;
    public final TextView seedNumText;
    public final TextView zamNumText;
    public final ShowImageWebView contentWebView;

    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.tvFarName, 2);
        sViewsWithIds.put(R.id.tvSeedNum, 3);
        sViewsWithIds.put(R.id.tvCommentNum, 4);
        sViewsWithIds.put(R.id.tvModule, 5);
        sViewsWithIds.put(R.id.layoutUserInfo, 6);
        sViewsWithIds.put(R.id.ivHead, 7);
        sViewsWithIds.put(R.id.tvNickName, 8);
        sViewsWithIds.put(R.id.tvCreateTime, 9);
        sViewsWithIds.put(R.id.tvFloor, 10);
        sViewsWithIds.put(R.id.webContent, 11);
        sViewsWithIds.put(R.id.checkZam, 12);
        sViewsWithIds.put(R.id.layoutZam, 13);
        sViewsWithIds.put(R.id.tvZamNum, 14);
    }

    public IncludePostDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 15 is one root slot plus fourteen mapped ids, so index 14, the largest read below,
        // fits.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Fields are assigned grouped by view type, not by slot; for example zamCheckBox reads 12
        // and headImage reads 7, matching the checkZam and ivHead entries.
        this.zamCheckBox = (CheckBox) bindings[12];
        this.headImage = (ImageView) bindings[7];
        this.userInfoLayout = (LinearLayout) bindings[6];
        this.zamLayout = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's marker tag before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.commentNumText = (TextView) bindings[4];
        this.createTimeText = (TextView) bindings[9];
        this.farNameText = (TextView) bindings[2];
        this.floorText = (TextView) bindings[10];
        this.moduleText = (TextView) bindings[5];
        this.nickNameText = (TextView) bindings[8];
        this.seedNumText = (TextView) bindings[3];
        this.zamNumText = (TextView) bindings[14];
        // Slot 11 holds the webContent view, which is cast to the project's own ShowImageWebView
        // type.
        this.contentWebView = (ShowImageWebView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public static IncludePostDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged as include_post_detail passes; any other view raises a
        // RuntimeException that includes its actual tag.
        if (!"layout/include_post_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludePostDetailBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // Takes the flags and zeroes them atomically; after this, hasPendingBindings returns false
        // until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

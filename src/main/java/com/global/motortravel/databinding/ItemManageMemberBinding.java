/*
 * Wraps a member-management row with an avatar, a nickname, a mobile text and an action area
 * holding speak and out buttons. The constructor finds all of them in one pass over the inflated
 * tree. bind() only accepts a root carrying this layout's marker tag. A single dirty flag, read
 * and written under the instance lock, tells whether a rebind is outstanding.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ItemManageMemberBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 5 and 6 hold the two buttons. The constructor reads views back by these numbers, so
     * this mapping and the indexes below must change together.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final Button btOut;

    public final Button btSpeak;

    public final ImageView ivHeadImg;

    public final LinearLayout layoutAction;

    private final LinearLayout rootLayout;

    public final TextView tvMobile;

    public final TextView tvNickName;

    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.ivHeadImg, 1);
        viewsWithIds.put(R.id.tvNickName, 2);
        viewsWithIds.put(R.id.tvMobile, 3);
        viewsWithIds.put(R.id.layoutAction, 4);
        viewsWithIds.put(R.id.btSpeak, 5);
        viewsWithIds.put(R.id.btOut, 6);
    }

    public ItemManageMemberBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: six ids plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        this.btOut = (Button) bindings[6];
        this.btSpeak = (Button) bindings[5];
        this.ivHeadImg = (ImageView) bindings[1];
        this.layoutAction = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMobile = (TextView) bindings[3];
        this.tvNickName = (TextView) bindings[2];
        setRootTag(root);
        // Requests the first rebind after setRootTag has attached the binding to the root.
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public static ItemManageMemberBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_manage_member_0
        final Object tag = root.getTag();
        // Any other tag, including null, leads to the RuntimeException, whose message includes the
        // tag that was found.
        if (!"layout/item_manage_member_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemManageMemberBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag here ends the pending state; this method sets no view property.
            this.dirtyFlags = 0;
        }
    }

}

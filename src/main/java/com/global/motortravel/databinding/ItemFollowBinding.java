/*
 * Caches the views of a row with an avatar image, a nickname text and three follow-related views,
 * after one traversal of the inflated tree in the constructor. Callers holding an inflated view go
 * through bind(), which verifies the root's marker tag first. The dirty flag shared by
 * hasPendingBindings, invalidateAll and executeBindings is read and written only inside
 * synchronized blocks.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ItemFollowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot numbers 1 to 5 index the array returned by mapBindings; slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ImageView ivHeadImg;

    public final TextView layoutAddFollow;

    public final LinearLayout layoutFollow;

    public final TextView layoutMutualFollow;

    private final LinearLayout rootLayout;

    public final TextView tvNickName;

    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.ivHeadImg, 1);
        viewsWithIds.put(R.id.tvNickName, 2);
        viewsWithIds.put(R.id.layoutAddFollow, 3);
        viewsWithIds.put(R.id.layoutFollow, 4);
        viewsWithIds.put(R.id.layoutMutualFollow, 5);
    }

    public ItemFollowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 3 and 5 are cast to TextView and slot 4 to LinearLayout. If the layout gives those
        // ids other view types, the casts below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.ivHeadImg = (ImageView) bindings[1];
        this.layoutAddFollow = (TextView) bindings[3];
        this.layoutFollow = (LinearLayout) bindings[4];
        this.layoutMutualFollow = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvNickName = (TextView) bindings[2];
        // Stores this binding on the root so it can later be looked up from the view. This happens
        // before invalidateAll, so the rebind request comes last.
        setRootTag(root);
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

    public static ItemFollowBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_follow_0
        final Object tag = root.getTag();
        if (!"layout/item_follow_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemFollowBinding(bindingComponent, root);
    }

    /**
     * Copies and clears the flag atomically under the lock and does nothing else, so a run simply
     * ends the pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

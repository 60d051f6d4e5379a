/*
 * Gives typed access to the activity_wei_bo_detail layout's RelativeLayout root and nine id'd
 * views: a RecyclerView, a CheckBox, two TextViews and five LinearLayouts. The constructor maps
 * the tree into a ten-slot array and reads slot 0 twice. It stores the root once as the plain View
 * field rootView and once as the private RelativeLayout rootLayout, so both fields name the same
 * root. bind() checks the layout tag before constructing, and the dirty flags are the only mutable
 * state.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class WeiboDetailBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * Starts with every bit set, so hasPendingBindings() is true until executeBindings() clears the flags under the lock.
     */
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    /**
     * layoutZan at 3 and layoutZam at 6 are distinct ids and distinct fields; the slot numbers,
     * not the names, decide which view each field receives.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.layoutAction, 2);
        sViewsWithIds.put(R.id.layoutZan, 3);
        sViewsWithIds.put(R.id.checkZam, 4);
        sViewsWithIds.put(R.id.tvZamNum, 5);
        sViewsWithIds.put(R.id.layoutZam, 6);
        sViewsWithIds.put(R.id.layoutComment, 7);
        sViewsWithIds.put(R.id.tvComment, 8);
        sViewsWithIds.put(R.id.layoutShare, 9);
    }
    public final CheckBox checkZam;
    public final View rootView;
    public final LinearLayout layoutAction;
    public final LinearLayout layoutComment;
    public final LinearLayout layoutShare;
    public final LinearLayout layoutZam;
    public final LinearLayout layoutZan;
    private final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView tvComment;
    public final TextView tvZamNum;

    public WeiboDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the root plus the nine ids; recyclerView comes first, at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.checkZam = ((CheckBox) bindings[4]);
        this.rootView = ((View) bindings[0]);
        this.rootView.setTag(null);
        this.layoutAction = ((LinearLayout) bindings[2]);
        this.layoutComment = ((LinearLayout) bindings[7]);
        this.layoutShare = ((LinearLayout) bindings[9]);
        this.layoutZam = ((LinearLayout) bindings[6]);
        this.layoutZan = ((LinearLayout) bindings[3]);
        // Slot 0 is read again here and cast as RelativeLayout; this is the cast that fails if the
        // root is of another type.
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.recyclerView = ((RecyclerView) bindings[1]);
        this.tvComment = ((TextView) bindings[8]);
        this.tvZamNum = ((TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }

    public static WeiboDetailBinding bind(View root, DataBindingComponent bindingComponent) {
        // The expected tag is the layout's marker string; a null or different tag throws, and the
        // message includes the tag.
        if (!"layout/activity_wei_bo_detail_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new WeiboDetailBinding(bindingComponent, root);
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock pairs with invalidateAll(), so no write is
        // lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

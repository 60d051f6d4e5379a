/*
 * Gives typed access to the seven id'd views of the activity_user_info layout under a LinearLayout
 * root: an ImageView, two LinearLayouts and four TextViews. The constructor maps the tree into an
 * eight-slot array and copies each slot into its field. It then attaches itself to the root and
 * schedules a rebind. No values are pushed into these views here, so callers set their content
 * through the public fields.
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

public class UserInfoBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * -1 sets every bit, so hasPendingBindings() is true from construction until executeBindings() swaps the flags to 0.
     */
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 7; slot 0 always holds the root, which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutHead, 1);
        sViewsWithIds.put(R.id.ivHeadImg, 2);
        sViewsWithIds.put(R.id.tvUserName, 3);
        sViewsWithIds.put(R.id.layoutArea, 4);
        sViewsWithIds.put(R.id.tvArea, 5);
        sViewsWithIds.put(R.id.tvMobile, 6);
        sViewsWithIds.put(R.id.tvRegisterTime, 7);
    }
    public final ImageView ivHeadImg;
    public final LinearLayout layoutArea;
    public final LinearLayout layoutHead;
    private final LinearLayout rootLayout;
    public final TextView tvArea;
    public final TextView tvMobile;
    public final TextView tvRegisterTime;
    public final TextView tvUserName;

    public UserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the seven ids plus the root. For example, tvRegisterTime at slot 7 is the highest
        // index the array must hold.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // The assignments below follow field-name order, so the indices are read out of order;
        // each one still matches its id's slot above.
        this.ivHeadImg = ((ImageView) bindings[2]);
        this.layoutArea = ((LinearLayout) bindings[4]);
        this.layoutHead = ((LinearLayout) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvArea = ((TextView) bindings[5]);
        this.tvMobile = ((TextView) bindings[6]);
        this.tvRegisterTime = ((TextView) bindings[7]);
        this.tvUserName = ((TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    public static UserInfoBinding bind(View root, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws before construction, and the message includes the tag's
        // value.
        if (!"layout/activity_user_info_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new UserInfoBinding(bindingComponent, root);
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

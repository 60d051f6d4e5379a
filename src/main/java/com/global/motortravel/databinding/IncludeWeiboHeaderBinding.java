/*
 * Binds a header layout holding an avatar image, a nickname, follow and fans texts and a follow
 * button. The constructor finds the root and six identified views in one pass and keeps them in
 * final fields. bind() checks the root's marker tag before constructing. The dirty flag, which
 * hasPendingBindings reads and executeBindings resets, is only touched under the instance lock.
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

public class IncludeWeiboHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final Button btFollow;

    public final ImageView ivHeadImg;

    public final LinearLayout layoutFollow;

    private final LinearLayout rootLayout;

    public final TextView tvFans;

    public final TextView tvFollow;

    public final TextView tvNickName;

    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.ivHeadImg, 1);
        viewsWithIds.put(R.id.tvNickName, 2);
        viewsWithIds.put(R.id.layoutFollow, 3);
        viewsWithIds.put(R.id.tvFollow, 4);
        viewsWithIds.put(R.id.tvFans, 5);
        viewsWithIds.put(R.id.btFollow, 6);
    }

    public IncludeWeiboHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots are needed: index 0 for the root plus the six ids registered in the static
        // block. For example, R.id.btFollow is slot 6, which is read back just below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        this.btFollow = (Button) bindings[6];
        this.ivHeadImg = (ImageView) bindings[1];
        this.layoutFollow = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's marker tag means a later bind() on this view fails the tag check and
        // throws.
        this.rootLayout.setTag(null);
        this.tvFans = (TextView) bindings[5];
        this.tvFollow = (TextView) bindings[4];
        this.tvNickName = (TextView) bindings[2];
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
        // Schedules executeBindings. Until that runs, hasPendingBindings reports true because the
        // flag is 1.
        requestRebind();
    }

    public static IncludeWeiboHeaderBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/include_weibo_header_0
        final Object tag = root.getTag();
        if (!"layout/include_weibo_header_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new IncludeWeiboHeaderBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting the flag to zero under the lock is the whole effect, since no view is
            // written here. Afterwards hasPendingBindings returns false until invalidateAll is
            // called again.
            this.dirtyFlags = 0;
        }
    }
}

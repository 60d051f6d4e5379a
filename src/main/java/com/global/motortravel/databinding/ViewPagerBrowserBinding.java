/*
 * Gives typed access to the activity_view_pager_browser layout: a CoordinatorLayout root, an app
 * HackyViewPager, an ImageView and a TextView. The constructor maps the view tree into a four-slot
 * array, casts each slot into its field and schedules the first rebind. bind() checks the root's
 * layout tag first.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.global.motortravel.R;
import com.global.motortravel.ui.photobrowser.HackyViewPager;

public class ViewPagerBrowserBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * Nonzero from the start, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This id is written view_pager, while the field is viewPager; both refer to slot 1.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.ivDownload, 2);
        sViewsWithIds.put(R.id.tvPos, 3);
    }
    public final ImageView ivDownload;
    private final CoordinatorLayout rootLayout;
    public final TextView tvPos;
    public final HackyViewPager viewPager;

    public ViewPagerBrowserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then viewPager, ivDownload and tvPos at 1, 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivDownload = ((ImageView) bindings[2]);
        // Slot 0 is cast to CoordinatorLayout, so construction fails unless the layout's outermost
        // element is one.
        this.rootLayout = ((CoordinatorLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvPos = ((TextView) bindings[3]);
        this.viewPager = ((HackyViewPager) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    public static ViewPagerBrowserBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag must equal this exact string; any other value, including null, throws.
        if (!"layout/activity_view_pager_browser_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ViewPagerBrowserBinding(bindingComponent, root);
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

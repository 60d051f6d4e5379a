/*
 * Gives typed access to the activity_weibo layout's eight id'd views under a LinearLayout root: a
 * Toolbar, a CommonTabLayout, a ViewPager, two ImageViews and three LinearLayouts. The constructor
 * maps the tree into a nine-slot array and copies the slots into final fields in name order. It
 * then attaches itself to the root and schedules a rebind. bind() guards construction with the
 * layout-tag check.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.global.motortravel.R;

public class WeiboBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * All bits set at start, so pending work is reported until executeBindings() runs.
     */
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 8 follow the ids in this order, and the constructor depends on each number;
        // for example, tabLayout is read from slot 5.
        sViewsWithIds.put(R.id.toolBarLayout, 1);
        sViewsWithIds.put(R.id.toolBar, 2);
        sViewsWithIds.put(R.id.layoutLeft, 3);
        sViewsWithIds.put(R.id.ivLeft, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.layoutRight, 6);
        sViewsWithIds.put(R.id.ivRight, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }
    public final ImageView ivLeft;
    public final ImageView ivRight;
    public final LinearLayout layoutLeft;
    public final LinearLayout layoutRight;
    private final LinearLayout rootLayout;
    public final CommonTabLayout tabLayout;
    public final Toolbar toolBar;
    public final LinearLayout toolBarLayout;
    public final ViewPager viewPager;

    public WeiboBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 is the root plus the eight ids; the highest slot read is 8, for viewPager.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivLeft = ((ImageView) bindings[4]);
        this.ivRight = ((ImageView) bindings[7]);
        this.layoutLeft = ((LinearLayout) bindings[3]);
        this.layoutRight = ((LinearLayout) bindings[6]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // The tab strip here is a CommonTabLayout rather than the support TabLayout used in other
        // bindings, so this cast fails if the layout puts the support widget at this id.
        this.tabLayout = ((CommonTabLayout) bindings[5]);
        this.toolBar = ((Toolbar) bindings[2]);
        this.toolBarLayout = ((LinearLayout) bindings[1]);
        this.viewPager = ((ViewPager) bindings[8]);
        setRootTag(root);
        invalidateAll();
    }

    public static WeiboBinding bind(View root, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; a null tag throws as well.
        if (!"layout/activity_weibo_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new WeiboBinding(bindingComponent, root);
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
        // Assigning 1 replaces whatever bits were set, which is enough because no per-variable
        // bits are kept.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The reset happens under the same lock as invalidateAll(), so a later invalidateAll() makes hasPendingBindings()
        // true again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

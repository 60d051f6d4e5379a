package com.global.motortravel.databinding;

import android.databinding.d;
import android.databinding.j;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

public class ThemeBinding extends j  {
    
    
    
    
    /**
     * -1 sets every bit, so c() returns true from construction until b() resets the flags to 0.
     */
    private long dirtyFlags = -1;
    private static final b sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ThemeBinding(d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: index 0 is the root LinearLayout, and 1 and 2 are the tab layout and pager
        // mapped above.
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tabLayout = ((TabLayout) bindings[1]);
        this.viewPager = ((ViewPager) bindings[2]);
        a(root);
        markDirty();
    }

    public static ThemeBinding bind(View root, d bindingComponent) {
        // Any other tag, including null, throws before a binding is built. The message carries the
        // tag that was found.
        if (!"layout/activity_theme_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ThemeBinding(bindingComponent, root);
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        f();
    }
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

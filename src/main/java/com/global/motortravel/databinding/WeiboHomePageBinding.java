package com.global.motortravel.databinding;

import android.databinding.d;
import android.databinding.j;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.global.motortravel.R;

/**
 * Exposes a home page whose single mapped view is a LinearLayout container.
 */
public class WeiboHomePageBinding extends j  {
    
    
    
    
    /**
     * -1 keeps c() true from construction until b() resets the flags.
     */
    private long dirtyFlags = -1;
    private static final b sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.fragment fills slot 1 and is exposed as fragmentContainer. The field name does not
        // follow the id.
        sViewsWithIds.put(R.id.fragment, 1);
    }
    public final LinearLayout fragmentContainer;
    private final LinearLayout rootLayout;

    public WeiboHomePageBinding(d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 = the root in slot 0 plus the one mapped view.
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fragmentContainer = ((LinearLayout) bindings[1]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        a(root);
        markDirty();
    }

    public static WeiboHomePageBinding bind(View root, d bindingComponent) {
        // Any tag but this exact string, including null, throws.
        if (!"layout/activity_wei_bo_home_page_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new WeiboHomePageBinding(bindingComponent, root);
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

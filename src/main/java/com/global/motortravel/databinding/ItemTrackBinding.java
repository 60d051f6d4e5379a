package com.global.motortravel.databinding;

import android.databinding.d;
import android.databinding.j;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

/**
 * Holds the views of item_track. tvCreateTime sits at slot 2 here but at slot 4 in
 * ItemThemePostBinding.
 */
public class ItemTrackBinding extends j {

    private static final j.b sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1;

    public final ImageView ivMap;

    private final LinearLayout rootLayout;

    public final TextView tvArea;

    public final TextView tvCreateTime;

    public final TextView tvMileage;

    public final TextView tvTime;

    public final View viewLine;

    static {
        sViewsWithIds.put(R.IdRes.ivMap, 1);
        sViewsWithIds.put(R.IdRes.tvCreateTime, 2);
        sViewsWithIds.put(R.IdRes.tvMileage, 3);
        sViewsWithIds.put(R.IdRes.tvTime, 4);
        sViewsWithIds.put(R.IdRes.tvArea, 5);
        sViewsWithIds.put(R.IdRes.viewLine, 6);
    }

    public ItemTrackBinding(d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six id slots plus the root: 6 + 1 = 7.
        final Object[] bindings = a(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // ivMap must be an ImageView in the layout, or this cast throws ClassCastException.
        this.ivMap = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvArea = (TextView) bindings[5];
        this.tvCreateTime = (TextView) bindings[2];
        this.tvMileage = (TextView) bindings[3];
        this.tvTime = (TextView) bindings[4];
        this.viewLine = (View) bindings[6];
        a(root);
        this.markDirty();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The lock covers only the write. f() runs after the lock is released.
     */
    public void markDirty() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        f();
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
    public static ItemTrackBinding bind(View view, d bindingComponent) {
        // Needs an exact match on the layout tag. An untagged view throws with "null" in the
        // message.
        if (!"layout/item_track_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrackBinding(bindingComponent, view);
    }
}

/*
 * Binds eleven views of the layout tagged layout/activity_post_detail_0 to final fields: a
 * CheckBox, an ImageView, two TextViews, two LinearLayouts, a RecyclerView, a SpinKitView, two
 * plain Views and the private root LinearLayout. bind() checks the tag, and the constructor casts
 * each slot that mapBindings() fills using sViewsWithIds. mDirtyFlags, under the instance lock,
 * records whether a rebind is pending.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class PostDetailBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox checkCollect;
    public final ImageView checkShare;

    public final LinearLayout layoutBreak;
    public final LinearLayout layoutComment;
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    public final TextView tvComment;
    public final TextView tvTitle;
    public final View viewCollect;
    public final View viewShare;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 10 run in this order, and slot 0 is the root.
        sViewsWithIds.put(R.id.layoutBreak, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.checkCollect, 3);
        sViewsWithIds.put(R.id.viewCollect, 4);
        sViewsWithIds.put(R.id.checkShare, 5);
        sViewsWithIds.put(R.id.viewShare, 6);
        sViewsWithIds.put(R.id.spinKitView, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.layoutComment, 9);
        sViewsWithIds.put(R.id.tvComment, 10);
    }

    public PostDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root at 0 and the ten ids at 1 to 10.
        Object[] views = mapBindings(
                bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkCollect = (CheckBox) views[3];
        // checkShare is cast to ImageView, so the view at slot 5 must be an ImageView or one of
        // its subclasses.
        this.checkShare = (ImageView) views[5];
        this.layoutBreak = (LinearLayout) views[1];
        this.layoutComment = (LinearLayout) views[9];
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) views[8];
        this.spinKitView = (SpinKitView) views[7];
        this.tvComment = (TextView) views[10];
        this.tvTitle = (TextView) views[2];
        // Cast only to View, so any widget at slots 4 and 6 passes.
        this.viewCollect = (View) views[4];
        this.viewShare = (View) views[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 1, dropping the -1 set at construction, then requests a
            // rebind outside the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PostDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_post_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PostDetailBinding(bindingComponent, view);
    }
}

/*
 * Gives public access to eleven views of the layout tagged layout/activity_meeting_0, including
 * the root LinearLayout, a Toolbar, a RecyclerView and several TextViews, ImageViews and
 * LinearLayouts. bind() verifies the root's tag, and the constructor asks mapBindings() for an
 * eleven-slot array and casts each slot to its field type. The flag methods share mDirtyFlags
 * under the instance lock.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class MeetingBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout rootLayout;
    public final ImageView ivLeft;
    public final ImageView ivTipsHeadImg;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutLeft;
    public final LinearLayout layoutTips;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final Toolbar toolBar;
    public final TextView tvSpeakState;
    public final TextView tvTips;
    /**
     * -1 sets every bit, so hasPendingBindings() is true before the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot numbers 1 to 10 follow this order, and the root keeps slot 0.
        sViewsWithIds.put(R.id.toolBar, 1);
        sViewsWithIds.put(R.id.layoutLeft, 2);
        sViewsWithIds.put(R.id.ivLeft, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.layoutContent, 5);
        sViewsWithIds.put(R.id.layoutTips, 6);
        sViewsWithIds.put(R.id.ivTipsHeadImg, 7);
        sViewsWithIds.put(R.id.tvTips, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.tvSpeakState, 10);
    }

    public MeetingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: 0 for the root and 1 to 10 for the ids above.
        Object[] views = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) views[0];
        // Clears the tag on the root slot; if that is the view bind() received, a later bind() on
        // it fails the tag check.
        rootLayout.setTag(null);
        // Assignments read slots out of order, e.g. ivLeft from 3 and toolBar from 1, so each
        // index must match the static block and not this listing.
        ivLeft = (ImageView) views[3];
        ivTipsHeadImg = (ImageView) views[7];
        layoutContent = (LinearLayout) views[5];
        layoutLeft = (LinearLayout) views[2];
        layoutTips = (LinearLayout) views[6];
        recyclerView = (RecyclerView) views[9];
        titleText = (TextView) views[4];
        toolBar = (Toolbar) views[1];
        tvSpeakState = (TextView) views[10];
        tvTips = (TextView) views[8];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 1 under the lock, then calls requestRebind() outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means pending: the flags are 1 after invalidateAll() and return to 0 only
            // once executeBindings() clears them.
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

    public static MeetingBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_meeting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MeetingBinding(bindingComponent, view);
    }
}

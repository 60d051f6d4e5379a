/*
 * Binds a SwipeRefreshLayout, a SpinKitView and a RecyclerView from the layout tagged
 * layout/activity_meeting_room_list_0, and holds the root LinearLayout privately. bind() guards
 * construction with a tag check, and mapBindings() fills four slots using sViewsWithIds.
 * invalidateAll() and executeBindings() set and clear mDirtyFlags under the instance lock, which
 * lets hasPendingBindings() report pending work.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;

public class MeetingRoomListBinding extends android.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    public final SpinKitView spinKitView;
    public final SwipeRefreshLayout swipeLayout;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Slots: swipeLayout 1, spinKitView 2, recyclerView 3, with the root at 0.
        sViewsWithIds.put(R.id.swipeLayout, 1);
        sViewsWithIds.put(R.id.spinKitView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public MeetingRoomListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is one more than the highest slot, 3.
        Object[] views = mapBindings(
                bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) views[3];
        this.spinKitView = (SpinKitView) views[2];
        this.swipeLayout = (SwipeRefreshLayout) views[1];
        setRootTag(root);
        // Last step: once all fields are assigned, it changes the flags from -1 to 1 and requests
        // a rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true until executeBindings() runs, since both the -1 start value and invalidateAll() leave bits set.
     */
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

    public static MeetingRoomListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or no tag, throws a RuntimeException that includes the tag found.
        if (!"layout/activity_meeting_room_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MeetingRoomListBinding(bindingComponent, view);
    }
}

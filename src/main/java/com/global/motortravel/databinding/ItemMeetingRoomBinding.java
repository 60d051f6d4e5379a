/*
 * Holds a meeting-room row's views: an avatar, a lock icon, and name, current-room and info texts,
 * all found in one walk over the inflated tree by the constructor. bind() refuses any root lacking
 * this layout's marker tag. The dirty flag, guarded by the instance lock, is set by invalidateAll
 * and cleared by executeBindings.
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

public class ItemMeetingRoomBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ImageView ivHead;

    public final ImageView ivLock;

    private final LinearLayout rootLayout;

    public final TextView tvCurrRoom;

    public final TextView tvRoomInfo;

    public final TextView tvRoomName;

    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.ivHead, 1);
        viewsWithIds.put(R.id.tvRoomName, 2);
        viewsWithIds.put(R.id.tvCurrRoom, 3);
        viewsWithIds.put(R.id.tvRoomInfo, 4);
        // ivLock is registered last as slot 5, which is why mapBindings below needs six slots.
        viewsWithIds.put(R.id.ivLock, 5);
    }

    public ItemMeetingRoomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.ivHead = (ImageView) bindings[1];
        this.ivLock = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root must be a LinearLayout. Clearing its marker tag makes a repeat bind() on this
        // root throw.
        this.rootLayout.setTag(null);
        this.tvCurrRoom = (TextView) bindings[3];
        this.tvRoomInfo = (TextView) bindings[4];
        this.tvRoomName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reports pending from construction (the flag starts at -1 and is then set to 1) until the
     * first executeBindings sets it to 0.
     */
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
        requestRebind();
    }

    public static ItemMeetingRoomBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_meeting_room_0
        final Object tag = root.getTag();
        // A null tag fails this check as well, because equals is called on the literal.
        if (!"layout/item_meeting_room_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemMeetingRoomBinding(bindingComponent, root);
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

/*
 * Exposes the speak and leave controls, their label and icon, and a head image from one
 * relative-layout dialog as public fields. The constructor asks mapBindings() for seven slots: one
 * for the root and six for the ids registered in the static block. It then casts each slot to its
 * widget type. bind() must see the layout's tag on the root, and the constructor clears that tag
 * and marks the binding dirty. Rebinding changes no view and only resets the flag.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class DialogMeetingUserBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the order of registration, not the order of the fields: layoutSpeak is 1
     * and ivHeadImg is 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final CheckBox cbSpeak;
    public final ImageView ivHeadImg;
    public final ImageView ivLeave;
    public final LinearLayout layoutLeave;
    public final LinearLayout layoutSpeak;
    private final RelativeLayout rootLayout;
    public final TextView tvSpeak;

    // runtime

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.layoutSpeak, 1);
        sViewsWithIds.put(R.id.cbSpeak, 2);
        sViewsWithIds.put(R.id.tvSpeak, 3);
        sViewsWithIds.put(R.id.layoutLeave, 4);
        sViewsWithIds.put(R.id.ivLeave, 5);
        sViewsWithIds.put(R.id.ivHeadImg, 6);
    }

    public DialogMeetingUserBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The final 0 passed to the base class means this binding tracks no observable variables.
        super(bindingComponent, view, 0);

        final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        // The casts read slots out of order, for example bindings[6] for ivHeadImg. If a slot
        // index changes in the static block, it must be changed here too.
        this.cbSpeak = (CheckBox) bindings[2];
        this.ivHeadImg = (ImageView) bindings[6];
        this.ivLeave = (ImageView) bindings[5];
        this.layoutLeave = (LinearLayout) bindings[4];
        this.layoutSpeak = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSpeak = (TextView) bindings[3];

        setRootTag(view);
        invalidateAll();
    }
    public static DialogMeetingUserBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root already bound once has a null tag and fails here with a RuntimeException.
        if (!"layout/dialog_meeting_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogMeetingUserBinding(bindingComponent, view);
    }

    /**
     * With nothing bound to the views, clearing the flag is all a rebind does.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    /**
     * Reads under the same lock as the writes in executeBindings() and invalidateAll(), so a change made on another
     * thread is seen here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }

    }
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

/*
 * Wraps an inflated room-creation layout with name and password fields, three checkboxes and a
 * create button. The constructor walks the view tree once, stores the root and eleven identified
 * child views in final fields, and then marks the binding dirty. bind() is the checked entry point
 * for an already inflated view and refuses any root whose tag is not this layout's marker. The
 * dirty flag is shared by hasPendingBindings, invalidateAll and executeBindings, and each access
 * to it happens under the instance lock.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;

public class ActivityCreateRoomBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so the slots here run from 1 to 11.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final Button btCreate;

    public final CheckBox cbConditionA;

    public final CheckBox cbConditionB;

    public final CheckBox cbConditionC;

    public final EditText etRoomName;

    public final EditText etRoomPassword;

    public final LinearLayout layoutSoundType;

    private final LinearLayout rootLayout;

    public final TextView textView;

    public final TextView tvRoomName;

    public final TextView tvRoomPassword;

    public final TextView tvSoundType;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before the
     * constructor reaches invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.tvRoomName, 1);
        viewsWithIds.put(R.id.etRoomName, 2);
        viewsWithIds.put(R.id.tvRoomPassword, 3);
        viewsWithIds.put(R.id.etRoomPassword, 4);
        viewsWithIds.put(R.id.layoutSoundType, 5);
        viewsWithIds.put(R.id.tvSoundType, 6);
        viewsWithIds.put(R.id.textView, 7);
        viewsWithIds.put(R.id.cbConditionB, 8);
        viewsWithIds.put(R.id.cbConditionC, 9);
        viewsWithIds.put(R.id.cbConditionA, 10);
        viewsWithIds.put(R.id.btCreate, 11);
    }

    public ActivityCreateRoomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 12 is the eleven id slots plus the root, so no slot number in viewsWithIds may
        // reach 12. For example, R.id.btCreate maps to 11, so the button lands in bindings[11],
        // the last slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds);
        this.btCreate = (Button) bindings[11];
        this.cbConditionA = (CheckBox) bindings[10];
        this.cbConditionB = (CheckBox) bindings[8];
        this.cbConditionC = (CheckBox) bindings[9];
        this.etRoomName = (EditText) bindings[2];
        this.etRoomPassword = (EditText) bindings[4];
        this.layoutSoundType = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is bindings[0], and this cast requires it to be a LinearLayout. Clearing its
        // tag removes the layout marker, so a second bind() on the same root fails the tag check
        // and throws.
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[7];
        this.tvRoomName = (TextView) bindings[1];
        this.tvRoomPassword = (TextView) bindings[3];
        this.tvSoundType = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public static ActivityCreateRoomBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/activity_create_room_0
        final Object tag = root.getTag();
        if (!"layout/activity_create_room_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityCreateRoomBinding(bindingComponent, root);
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

/*
 * Caches the views of a message row: an avatar, nickname, comment, title and time texts, a reply
 * area and a divider. They are found by one traversal of the inflated tree in the constructor.
 * bind() guards construction with the marker-tag check. The dirty flag that hasPendingBindings
 * reads, invalidateAll sets and executeBindings clears is only used inside synchronized blocks.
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

public class ItemMessageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Seven ids map to slots 1 to 7. For example, R.id.layoutReplyComment goes to slot 6 and is
     * read back as bindings[6] below.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ImageView ivHeadImg;

    public final LinearLayout layoutReplyComment;

    private final LinearLayout rootLayout;

    public final TextView tvCommentContent;

    public final TextView tvCreateTime;

    public final TextView tvNickName;

    public final TextView tvTitle;

    public final View viewLine;

    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.ivHeadImg, 1);
        viewsWithIds.put(R.id.tvNickName, 2);
        viewsWithIds.put(R.id.tvCommentContent, 3);
        viewsWithIds.put(R.id.tvTitle, 4);
        viewsWithIds.put(R.id.tvCreateTime, 5);
        viewsWithIds.put(R.id.layoutReplyComment, 6);
        viewsWithIds.put(R.id.viewLine, 7);
    }

    public ItemMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: seven ids plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        this.ivHeadImg = (ImageView) bindings[1];
        this.layoutReplyComment = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCommentContent = (TextView) bindings[3];
        this.tvCreateTime = (TextView) bindings[5];
        this.tvNickName = (TextView) bindings[2];
        this.tvTitle = (TextView) bindings[4];
        // viewLine is taken as a plain View, so slot 7 accepts any view class.
        this.viewLine = (View) bindings[7];
        setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings.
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

    public static ItemMessageBinding bind(View root, DataBindingComponent bindingComponent) {
        // The tag is something like:
        // layout/item_message_0
        final Object tag = root.getTag();
        if (!"layout/item_message_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemMessageBinding(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flag is copied and zeroed in one synchronized step, so an invalidateAll from
            // another thread takes effect either before or after the reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

/*
 * Gives typed access to the views of the "mine" profile screen: header images, name and phone
 * texts, and a column of clickable LinearLayout rows. The static table assigns fourteen view ids
 * to slots 1 to 14. The constructor takes the array that mapBindings builds and casts each slot
 * into a public field, with the root ScrollView at slot 0. invalidateAll and executeBindings set
 * and clear a single flag word under this object's lock.
 */
package com.global.motortravel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.motortravel.R;

public class FragmentMineBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to a unique slot; for example ivHeadBg is 1, ivComment is 7 and layoutSetting
     * is 14. Any new view needs a new slot here and a larger array size in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;
    public final ImageView commentImage;
    public final ImageView headImage;
    public final ImageView headBgImage;
    public final LinearLayout aboutLayout;
    public final LinearLayout activityLayout;
    public final LinearLayout collectLayout;
    public final LinearLayout feedLayout;
    public final LinearLayout historyLayout;
    public final LinearLayout messageLayout;
    public final LinearLayout settingLayout;
    public final LinearLayout themeLayout;
    public final LinearLayout trailLayout;
    /**
     * Kept private because callers reach the root through the base class; it is only used here to
     * clear its tag.
     */
    private final ScrollView rootScroll;
    public final TextView nickNameText;
    public final TextView phoneNumText;

    static {
        sViewsWithIds.put(R.id.ivHeadBg, 1);
        sViewsWithIds.put(R.id.ivHead, 2);
        sViewsWithIds.put(R.id.tvNickName, 3);
        sViewsWithIds.put(R.id.tvPhoneNum, 4);
        sViewsWithIds.put(R.id.layoutTheme, 5);
        sViewsWithIds.put(R.id.layoutMessage, 6);
        sViewsWithIds.put(R.id.ivComment, 7);
        sViewsWithIds.put(R.id.layoutActivity, 8);
        sViewsWithIds.put(R.id.layoutCollect, 9);
        sViewsWithIds.put(R.id.layoutTrail, 10);
        sViewsWithIds.put(R.id.layoutHistory, 11);
        sViewsWithIds.put(R.id.layoutAbout, 12);
        sViewsWithIds.put(R.id.layoutFeed, 13);
        sViewsWithIds.put(R.id.layoutSetting, 14);
    }

    public FragmentMineBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 15 is the root plus the fourteen mapped ids, and the largest index read below, 14
        // for settingLayout, is in range.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Fields are assigned in name order rather than slot order; what matters is that each
        // index matches sViewsWithIds, for example 7 for ivComment.
        this.commentImage = (ImageView) bindings[7];
        this.headImage = (ImageView) bindings[2];
        this.headBgImage = (ImageView) bindings[1];
        this.aboutLayout = (LinearLayout) bindings[12];
        this.activityLayout = (LinearLayout) bindings[8];
        this.collectLayout = (LinearLayout) bindings[9];
        this.feedLayout = (LinearLayout) bindings[13];
        this.historyLayout = (LinearLayout) bindings[11];
        this.messageLayout = (LinearLayout) bindings[6];
        this.settingLayout = (LinearLayout) bindings[14];
        this.themeLayout = (LinearLayout) bindings[5];
        this.trailLayout = (LinearLayout) bindings[10];
        this.rootScroll = (ScrollView) bindings[0];
        // The root's layout marker tag is cleared here, and setRootTag then attaches this binding
        // to the root view.
        this.rootScroll.setTag(null);
        this.nickNameText = (TextView) bindings[3];
        this.phoneNumText = (TextView) bindings[4];
        setRootTag(root);
        // The constructor ends by marking everything dirty and requesting a rebind, so a freshly
        // built binding reports pending work.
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

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    public static FragmentMineBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag is the fm_mine layout's own marker; a view inflated from any other
        // layout fails here with a RuntimeException.
        if (!"layout/fm_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step; nothing else is done with them, so
        // this only marks the binding as up to date.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

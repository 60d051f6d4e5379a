/*
 * Gives typed access to the 30 id'd views of the activity_travel_info layout under a
 * CoordinatorLayout root. These include a Button, a CheckBox, three ImageViews, a SpinKitView, a
 * ScrollView, a NoScrollListView, a ShowImageWebView, eleven TextViews, two plain Views and
 * several Frame and Linear layouts. The constructor has the base class map the tree into a 31-slot
 * array and casts each slot to its field's type. bind() guards construction with a layout-tag
 * check. The only runtime state is the dirty-flag word, which invalidateAll() sets and
 * executeBindings() clears.
 */
package com.global.motortravel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.global.motortravel.R;
import com.global.motortravel.view.NoScrollListView;
import com.global.motortravel.view.ShowImageWebView;

public class TravelInfoBinding extends ViewDataBinding  {
    
    
    
    
    /**
     * -1 has every bit set, so hasPendingBindings() is true from construction until executeBindings() swaps the flags to 0 under
     * the same lock.
     */
    private long dirtyFlags = -1;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 30 with no gaps, and the constructor reads each one back into the
     * field for that id. Changing a number here without changing the matching cast below would put
     * the wrong view in a field or make the cast fail.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutHead, 1);
        sViewsWithIds.put(R.id.layoutBreak, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.layoutCollect, 4);
        sViewsWithIds.put(R.id.checkCollect, 5);
        sViewsWithIds.put(R.id.viewCollect, 6);
        sViewsWithIds.put(R.id.layoutShare, 7);
        sViewsWithIds.put(R.id.ivShare, 8);
        sViewsWithIds.put(R.id.layoutAction, 9);
        sViewsWithIds.put(R.id.ivAction, 10);
        sViewsWithIds.put(R.id.viewAction, 11);
        sViewsWithIds.put(R.id.spinKitView, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.ivTravelImg, 14);
        sViewsWithIds.put(R.id.btSignUp, 15);
        sViewsWithIds.put(R.id.tvTravelName, 16);
        sViewsWithIds.put(R.id.tvTravelRoute, 17);
        sViewsWithIds.put(R.id.tvTravelDate, 18);
        sViewsWithIds.put(R.id.tvTravelCost, 19);
        sViewsWithIds.put(R.id.tvTravelPeople, 20);
        sViewsWithIds.put(R.id.tvTravelDeadline, 21);
        sViewsWithIds.put(R.id.tvTravelDays, 22);
        sViewsWithIds.put(R.id.layoutLine, 23);
        sViewsWithIds.put(R.id.layoutPeopleDesc, 24);
        sViewsWithIds.put(R.id.listView, 25);
        sViewsWithIds.put(R.id.tvPeopleDesc, 26);
        sViewsWithIds.put(R.id.layoutDynamic, 27);
        sViewsWithIds.put(R.id.tvArea, 28);
        sViewsWithIds.put(R.id.tvDesc, 29);
        sViewsWithIds.put(R.id.webIntroduction, 30);
    }
    public final Button btSignUp;
    public final CheckBox checkCollect;
    public final ImageView ivAction;
    public final ImageView ivShare;
    public final ImageView ivTravelImg;
    public final FrameLayout layoutAction;
    public final LinearLayout layoutBreak;
    public final FrameLayout layoutCollect;
    public final LinearLayout layoutDynamic;
    public final LinearLayout layoutHead;
    public final LinearLayout layoutLine;
    public final LinearLayout layoutPeopleDesc;
    public final FrameLayout layoutShare;
    public final NoScrollListView listView;
    private final CoordinatorLayout rootLayout;
    public final ScrollView scrollView;
    public final SpinKitView spinKitView;
    public final TextView tvArea;
    public final TextView tvDesc;
    public final TextView tvPeopleDesc;
    public final TextView tvTitle;
    public final TextView tvTravelCost;
    public final TextView tvTravelDate;
    public final TextView tvTravelDays;
    public final TextView tvTravelDeadline;
    public final TextView tvTravelName;
    public final TextView tvTravelPeople;
    public final TextView tvTravelRoute;
    public final View viewAction;
    public final View viewCollect;
    public final ShowImageWebView webIntroduction;

    public TravelInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 31 is the root's slot 0 plus the 30 ids above, so no id can be given an index of 31 or
        // higher.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        // Fields are assigned in name order rather than slot order, so check each cast against
        // sViewsWithIds. For example, btSignUp reads slot 15 because R.id.btSignUp is put at 15.
        this.btSignUp = ((Button) bindings[15]);
        this.checkCollect = ((CheckBox) bindings[5]);
        this.ivAction = ((ImageView) bindings[10]);
        this.ivShare = ((ImageView) bindings[8]);
        this.ivTravelImg = ((ImageView) bindings[14]);
        this.layoutAction = ((FrameLayout) bindings[9]);
        this.layoutBreak = ((LinearLayout) bindings[2]);
        this.layoutCollect = ((FrameLayout) bindings[4]);
        this.layoutDynamic = ((LinearLayout) bindings[27]);
        this.layoutHead = ((LinearLayout) bindings[1]);
        this.layoutLine = ((LinearLayout) bindings[23]);
        this.layoutPeopleDesc = ((LinearLayout) bindings[24]);
        this.layoutShare = ((FrameLayout) bindings[7]);
        // NoScrollListView here and ShowImageWebView at slot 30 come from the app's own view
        // package. These casts hold only if the layout declares those exact types at those ids.
        this.listView = ((NoScrollListView) bindings[25]);
        // The root is slot 0 whatever its id, and it is cast to CoordinatorLayout, so the layout's
        // outermost element must be one.
        this.rootLayout = ((CoordinatorLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.scrollView = ((ScrollView) bindings[13]);
        this.spinKitView = ((SpinKitView) bindings[12]);
        this.tvArea = ((TextView) bindings[28]);
        this.tvDesc = ((TextView) bindings[29]);
        this.tvPeopleDesc = ((TextView) bindings[26]);
        this.tvTitle = ((TextView) bindings[3]);
        this.tvTravelCost = ((TextView) bindings[19]);
        this.tvTravelDate = ((TextView) bindings[18]);
        this.tvTravelDays = ((TextView) bindings[22]);
        this.tvTravelDeadline = ((TextView) bindings[21]);
        this.tvTravelName = ((TextView) bindings[16]);
        this.tvTravelPeople = ((TextView) bindings[20]);
        this.tvTravelRoute = ((TextView) bindings[17]);
        // viewAction and viewCollect are typed as plain View, so any widget at slots 11 and 6 is
        // accepted.
        this.viewAction = ((View) bindings[11]);
        this.viewCollect = ((View) bindings[6]);
        this.webIntroduction = ((ShowImageWebView) bindings[30]);
        // This runs after every field is set, so the binding is attached to the root only once it
        // is fully built.
        setRootTag(root);
        invalidateAll();
    }

    public static TravelInfoBinding bind(View root, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker, including a null tag, before the
        // constructor's casts could fail on a different tree.
        if (!"layout/activity_travel_info_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new TravelInfoBinding(bindingComponent, root);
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
        // The value 1 is enough because executeBindings() reads no per-variable bits.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset share this object's lock with invalidateAll(), so an
        // invalidateAll() after this block leaves the flags nonzero for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}

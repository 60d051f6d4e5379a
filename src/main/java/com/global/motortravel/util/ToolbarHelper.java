/*
 * Wraps a layout's Toolbar with a centred title and a left and a right slot, each slot holding an
 * icon, a text and a click target. create must be called first: it looks the views up in the given
 * root and installs the toolbar as the activity's support action bar. Each public setter fills
 * ToolBarData objects for the slots and hands them to bindToolbar, which sets the title and lets
 * bindItem show, hide or wire up each slot.
 */
package com.global.motortravel.util;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.motortravel.R;
import com.global.motortravel.model.ToolBarData;

public class ToolbarHelper {
    private AppCompatActivity activity;
    private Toolbar toolbar;

    private LinearLayout leftLayout;
    private ImageView leftIcon;
    private TextView leftText;

    private LinearLayout rightLayout;
    private ImageView rightIcon;
    private TextView rightText;

    private TextView titleText;

    /**
     * The root must contain views with these ids. The helper keeps the activity for string, colour
     * and back-press calls in the setters.
     */
    public static ToolbarHelper create(AppCompatActivity activity, View root) {
        ToolbarHelper helper = new ToolbarHelper();
        helper.activity = activity;
        helper.toolbar = (Toolbar) root.findViewById(R.id.toolBar);

        helper.leftLayout = (LinearLayout) root.findViewById(R.id.layoutLeft);
        helper.leftIcon = (ImageView) root.findViewById(R.id.ivLeft);
        helper.leftText = (TextView) root.findViewById(R.id.tvLeft);

        helper.rightLayout = (LinearLayout) root.findViewById(R.id.layoutRight);
        helper.rightIcon = (ImageView) root.findViewById(R.id.ivRight);
        helper.rightText = (TextView) root.findViewById(R.id.tvRight);

        helper.titleText = (TextView) root.findViewById(R.id.titleText);
        activity.setSupportActionBar(helper.toolbar);
        // Only DISPLAY_SHOW_CUSTOM is kept, which drops the action bar's own title and home
        // display so titleText is the visible title.
        activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        return helper;
    }

    /**
     * A null data or isShowView false hides the whole slot; otherwise a missing image or text
     * hides just that child. Views are only ever set to GONE here, never back to VISIBLE, so a
     * part hidden by one setter call stays hidden after a later call on the same helper.
     */
    private void bindItem(ToolBarData data, LinearLayout layout, ImageView icon, TextView textView) {
        if (data != null && data.isShowView()) {
            if (data.getImgResId() != null) {
                icon.setImageResource(data.getImgResId());
            } else {
                icon.setVisibility(View.GONE);
            }

            if (data.getTextResId() != null) {
                textView.setText(data.getTextResId().intValue());
            } else {
                textView.setVisibility(View.GONE);
            }

            if (data.getTextColor() != null) {
                // textColor holds a colour resource id, resolved through the activity's resources,
                // not a colour value.
                textView.setTextColor(activity.getResources().getColor(data.getTextColor().intValue()));
            }

            // Clicks are taken by the whole slot layout, so both the icon and the text respond; a
            // null listener clears any earlier one.
            layout.setOnClickListener(data.getListener());
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private void bindToolbar(String title, ToolBarData leftData, ToolBarData rightData) {
        titleText.setText(title);

        bindItem(leftData, leftLayout, leftIcon, leftText);
        bindItem(rightData, rightLayout, rightIcon, rightText);
    }

    /**
     * Left slot shows the stock back icon and calls onBackPressed on click; the right slot is
     * hidden. title is a string resource id.
     */
    public void setBackTitle(int title) {

        ToolBarData leftData = new ToolBarData();
        leftData.isShowView = true;
        leftData.imgResId = R.mipmap.icon_back;
        leftData.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };

        bindToolbar(activity.getString(title), leftData, null);
    }

    /**
     * Like setBackTitle but with a caller-chosen left icon that still acts as back.
     */
    public void setTitleWithIcon(int title, int leftIconImgId) {
        ToolBarData leftData = new ToolBarData();
        leftData.isShowView = true;
        leftData.imgResId = leftIconImgId;
        leftData.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };

        bindToolbar(activity.getString(title), leftData, null);
    }

    /**
     * Same as setBackTitle but takes the title as a ready string instead of a resource id.
     */
    public void setBackTitleText(String title) {
        ToolBarData leftData = new ToolBarData();
        leftData.isShowView = true;
        leftData.imgResId = R.mipmap.icon_back;

        leftData.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };

        bindToolbar(title, leftData, null);
    }

    /**
     * Both slots are passed as null, so both side layouts are hidden and only the title remains.
     */
    public void setTitleOnly(int title) {
        bindToolbar(activity.getString(title), null, null);
    }

    /**
     * Left icon with the caller's own click handler instead of back navigation; right slot hidden.
     */
    public void setTitleWithLeftIcon(int title, int leftIconImgId, View.OnClickListener clickListener) {
        ToolBarData leftData = new ToolBarData();
        leftData.isShowView = true;
        leftData.imgResId = leftIconImgId;
        leftData.listener = clickListener;

        bindToolbar(activity.getString(title), leftData, null);
    }

    /**
     * leftData is the stock back button; the right slot shows rightIconImgId and runs
     * clickListener.
     */
    public void setTitleWithRightIcon(int title, int rightIconImgId, View.OnClickListener clickListener) {
        ToolBarData leftData = new ToolBarData();
        leftData.isShowView = true;
        leftData.imgResId = R.mipmap.icon_back;
        leftData.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };
        ToolBarData rightData = new ToolBarData();
        rightData.isShowView = true;
        rightData.imgResId = rightIconImgId;
        rightData.listener = clickListener;

        bindToolbar(activity.getString(title), leftData, rightData);
    }

    /**
     * Left icon with its own handler; the right slot shows text only, with no image, so its icon
     * view is hidden. rightTextColorId is a colour resource id.
     */
    public void setTitleWithIconAndText(int title, int leftIconImgId, View.OnClickListener leftClickListener
            , int rightTextResId, int rightTextColorId, View.OnClickListener rightClickListener) {
        ToolBarData leftData = new ToolBarData();
        leftData.isShowView = true;
        leftData.imgResId = leftIconImgId;
        leftData.listener = leftClickListener;

        ToolBarData rightData = new ToolBarData();
        rightData.isShowView = true;
        rightData.textResId = rightTextResId;
        rightData.textColor = rightTextColorId;
        rightData.listener = rightClickListener;

        bindToolbar(activity.getString(title), leftData, rightData);
    }

    /**
     * Both slots show text only, so both icon views are hidden; each text gets its own colour
     * resource and click handler.
     */
    public void setTitleWithTexts(int title, int leftTextResId, int leftTextColorId, View.OnClickListener leftClickListener
            , int rightTextResId, int rightTextColorId, View.OnClickListener rightClickListener) {
        ToolBarData leftData = new ToolBarData();
        leftData.isShowView = true;
        leftData.textResId = leftTextResId;
        leftData.textColor = leftTextColorId;
        leftData.listener = leftClickListener;

        ToolBarData rightData = new ToolBarData();
        rightData.isShowView = true;
        rightData.textResId = rightTextResId;
        rightData.textColor = rightTextColorId;
        rightData.listener = rightClickListener;

        bindToolbar(activity.getString(title), leftData, rightData);
    }


}

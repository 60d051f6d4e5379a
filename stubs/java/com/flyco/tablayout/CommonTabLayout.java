// Stand-in for the CommonTabLayout of a tab bar library (FlycoTabLayout): a row of equal-width tabs, each an icon over a title, with a red dot that can be shown on any tab.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final ArrayList<ImageView> icons = new ArrayList<>();
    private final ArrayList<TextView> titles = new ArrayList<>();
    private final ArrayList<View> dots = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;
    private final int textSelectColor;
    private final int textUnselectColor = Color.parseColor("#888888");

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout's tl_ attributes are never read here, so the indicator, colours and sizes set
        // in XML have no effect, unlike FlycoTabLayout.
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The selected title takes the theme's accent colour.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        textSelectColor = a.getColor(0, Color.parseColor("#333333"));
        a.recycle();
    }

    /** Replaces the tabs with one tab per entry; the first tab becomes the current one. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list just leaves no tabs here, whereas FlycoTabLayout throws
        // IllegalStateException on a null or empty list.
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        icons.clear();
        titles.clear();
        dots.clear();
        currentTab = 0;
        for (int i = 0; i < this.tabEntities.size(); i++) {
            addTab(i, this.tabEntities.get(i));
        }
        updateTabSelection();
    }

    private void addTab(final int position, CustomTabEntity entity) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        int iconSize = dp(24);
        content.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView title = new TextView(context);
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        View dot = new View(context);
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(Color.parseColor("#F43530"));
        dot.setBackground(dotShape);
        dot.setVisibility(GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Beside the icon's top right corner.
        dotParams.leftMargin = iconSize / 2 + dp(2);
        dotParams.topMargin = dp(4);
        tab.addView(dot, dotParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });

        icons.add(icon);
        titles.add(title);
        dots.add(dot);
        addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabEntities.size(); i++) {
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            ImageView icon = icons.get(i);
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            titles.get(i).setTextColor(selected ? textSelectColor : textUnselectColor);
            getChildAt(i).setSelected(selected);
        }
    }

    /** Marks the tab at position as the current one without calling the listener. */
    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the red dot on the tab at position. */
    public void showDot(int position) {
        dots.get(position).setVisibility(VISIBLE);
    }

    /** Hides the dot of the tab at position. */
    public void hideMsg(int position) {
        dots.get(position).setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

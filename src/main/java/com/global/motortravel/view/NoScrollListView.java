/*
 * Lays out every adapter item as a direct child of a LinearLayout, so the list cannot scroll or
 * recycle views by itself.
 */
package com.global.motortravel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class NoScrollListView extends LinearLayout {
    public BaseAdapter adapter;

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItemViews() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each item is built fresh through getDropDownView with no reused view and no parent,
            // and its index is stored as the tag.
            View view = adapter.getDropDownView(i, null, null);
            view.setTag(i);
            addView(view);
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Adds the item views without removing earlier children.
        addItemViews();
    }
}

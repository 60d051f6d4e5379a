/*
 * Read-only list of item texts for WheelView; a null list counts as empty, and an out-of-range
 * index yields null instead of throwing.
 */
package com.global.motortravel.view.wheel;

import java.util.List;

/**
 * Items of a WheelView, one text each.
 */
public class ArrayWheelAdapter {

    private final List<String> items;

    public ArrayWheelAdapter(List<String> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return items.get(index);
    }
}

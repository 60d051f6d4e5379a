/*
 * Feeds a spinner with forum plate titles from a caller-owned list, one inflated
 * item_plate_spinner row per position showing that plate's title. The list is kept by reference,
 * so later edits to it are read directly, and the count leaves out the list's final entry.
 */
package com.global.motortravel.ui.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.global.motortravel.R;
import com.global.motortravel.model.ForumPlate;

import java.util.List;

public class PlateSpinnerAdapter extends BaseAdapter {
    private List<ForumPlate> plates;
    private Context context;

    public PlateSpinnerAdapter(Context context, List<ForumPlate> plates) {
        this.context = context;
        this.plates = plates;
    }

    /**
     * 不显示最后一条数据
     * @return
     */
    @Override
    public int getCount() {
        // Example: 5 plates give a count of 4, so positions 0 to 3 are shown; an empty list stays
        // at 0 instead of going to -1.
        int count=plates.size();
        return count>0?count-1:count;
    }

    @Override
    public Object getItem(int position) {
        return plates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plate_spinner, null);
        TextView tvPlateName = (TextView) view.findViewById(R.id.tvPlateName);
        tvPlateName.setText(plates.get(position).getTitle());
        return view;
    }
}

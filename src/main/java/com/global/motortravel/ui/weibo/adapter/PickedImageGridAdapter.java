/*
 * Lays out the images the user picked, plus an add cell at the end, sized with the same arithmetic
 * as ImageGridAdapter. Cells are told apart by their tag: an Integer index for an image and the
 * string "add" for the add cell, so code reading the tag can branch on its type.
 */
package com.global.motortravel.ui.weibo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;

import java.util.List;

/**
 * Grid of picked image paths followed by one trailing "add image" cell.
 */
public class PickedImageGridAdapter extends BaseAdapter {
    private Context context;
    private int totalWidth;
    private int padding;
    private int spacing;
    private int columns;
    /**
     * The caller's list is held, not copied, so the owner's changes show after
     * notifyDataSetChanged().
     */
    private List<String> imagePaths;

    public PickedImageGridAdapter(Context context, List<String> imagePaths, int totalWidth, int padding, int spacing, int columns) {
        this.context = context;
        this.totalWidth = totalWidth;
        this.padding = padding;
        this.columns = columns;
        this.spacing = spacing;
        this.imagePaths = imagePaths;
    }

    // one extra cell for the trailing "add image" button
    @Override
    public int getCount() {
        // An empty list still gives one cell: the add cell.
        return imagePaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below the path count have an item; the add cell's position lies past the
        // end of the list.
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view every time, with recycled views ignored, so a tag or scale type from
        // another cell never carries over.
        ImageView iV = new ImageView(context);
        // Same sizes as ImageGridAdapter: with 1080 wide, padding 40, spacing 10 and 4 columns, a
        // cell is (1080-40-40)/4 = 250 wide and (1080-40-30)/4 = 252 high, since integer division
        // turns 252.5 into 252.
        iV.setLayoutParams(new AbsListView.LayoutParams(
                (totalWidth - padding - columns * spacing) / columns,
                (totalWidth - padding - (columns - 1) * spacing) / columns));

        // The position equal to the path count is the add cell. Its tag "add" tells it apart from
        // image cells, which are tagged with their Integer index.
        if (position == imagePaths.size()) {
            iV.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iV.setImageResource(R.mipmap.icon_add_image);
            iV.setTag("add");
        } else {
            iV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(imagePaths.get(position))
                    .centerCrop()
                    .placeholder(R.mipmap.bg_no_image)
                    .into(iV);
            iV.setTag(position);
        }
        return iV;
    }
}

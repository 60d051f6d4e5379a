/*
 * Shows a post's images in a grid of fixed-size cells, loading each from the server's image
 * endpoint by its id. Cell sizes come from the width, padding, spacing and column count given at
 * construction.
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
import com.global.motortravel.network.ApiClient;

/**
 * Grid of a post's images, given as server image ids. Cells are sized like PickedImageGridAdapter's.
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private int totalWidth;
    private int padding;
    private int spacing;
    private int columns;
    private String[] imageIds;

    public ImageGridAdapter(Context context, String[] imageIds, int totalWidth, int padding, int spacing, int columns) {
        this.context = context;
        this.imageIds = imageIds;
        this.totalWidth = totalWidth;
        this.padding = padding;
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // One cell per id, so a post with no images gives an empty grid.
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused when the grid offers one; it is resized and given a new
        // load, so its previous image does not stay.
        ImageView iV = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The width subtracts padding and one spacing per column, the height one spacing fewer.
        // With totalWidth 1080, padding 40, spacing 10 and 3 columns, a cell is (1080-40-30)/3 =
        // 336 wide and (1080-40-20)/3 = 340 high, with integer division dropping remainders.
        iV.setLayoutParams(new AbsListView.LayoutParams(
                (totalWidth - padding - columns * spacing) / columns,
                (totalWidth - padding - (columns - 1) * spacing) / columns));
        iV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(ApiClient.getBaseUrl() + "image?id=" + imageIds[position])
                .centerCrop()
                .placeholder(R.mipmap.bg_no_image)
                .into(iV);
        return iV;
    }
}

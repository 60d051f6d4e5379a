/*
 * Shows AMap points of interest as a list. Each row has an optional photo, a title, a snippet, and
 * a line of category plus formatted distance. Tapping the photo opens ViewPagerBrowserActivity
 * over all of the item's photo URLs. Tapping elsewhere on the row hands the place's coordinates
 * and names back as the hosting activity's OK result and closes that activity, which therefore has
 * to be one started for a result. The RecyclerView callbacks just delegate to the public
 * newViewHolder and bindItem.
 */
package com.global.motortravel.ui.route.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemPoiBinding;
import com.global.motortravel.ui.photobrowser.ViewPagerBrowserActivity;
import com.global.motortravel.util.DistanceTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter
        extends RecyclerView.Adapter<PoiAdapter.PoiViewHolder> {

    public Activity activity;
    /**
     * Kept by reference, so changes to this list need an adapter notify call before they appear.
     */
    public List<PoiItem> items;

    public PoiAdapter(Activity activity, List<PoiItem> items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    /**
     * Inflates item_poi without attaching it to parent, as RecyclerView requires, and keeps the
     * binding in the holder so bindItem reaches views without lookups.
     */
    public PoiViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ItemPoiBinding binding = DataBindingUtil
                .inflate(
                        LayoutInflater.from(activity),
                        R.layout.item_poi,
                        parent,
                        false);
        return new PoiViewHolder(binding);
    }

    public void bindItem(PoiViewHolder holder, int position) {
        ItemPoiBinding binding = holder.binding;
        final PoiItem poiItem = items.get(position);

        // Only the first photo is loaded as the thumbnail. With no photos the image view is
        // hidden, so its click listener below cannot be reached.
        if (poiItem.getPhotos().size() > 0) {
            binding.ivPhoto.setVisibility(View.VISIBLE);
            Glide.with(activity).
                    load(poiItem.getPhotos().get(0).getUrl())
                    .centerCrop()
                    .placeholder(R.mipmap.bg_no_image)
                    .into(binding.ivPhoto);
        } else {
            binding.ivPhoto.setVisibility(View.GONE);
        }

        binding.tvPoiName.setText(poiItem.getTitle());
        binding.tvPoiSnippet.setText(poiItem.getSnippet());
        StringBuilder desc = new StringBuilder();
        // Uses the third ';'-separated segment of the type description when there are at least
        // three. For example, "a;b;c" puts "c " ahead of the distance, while fewer segments leave
        // just the distance.
        if (poiItem.getTypeDes() != null && poiItem.getTypeDes().split(";").length >= 3) {

            desc.append(poiItem.getTypeDes().split(";")[2] + " ");
        }
        desc.append(DistanceTimeFormat.formatDistance(poiItem.getDistance()));
        // Concatenating "" turns the StringBuilder into a String for setText.
        binding.tvPoiDesc.setText(desc + "");

        // Photo URLs are gathered at click time in getPhotos order, and the browser opens at index
        // 0, the same photo the thumbnail shows.
        binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        activity,
                        ViewPagerBrowserActivity.class);
                intent.putExtra("Position", 0);
                ArrayList<String> imageUrlList = new ArrayList<>();
                for (int i = 0; i < poiItem.getPhotos().size(); i++) {
                    imageUrlList.add(poiItem.getPhotos().get(i).getUrl());
                }
                intent.putStringArrayListExtra("ImageUrlList", imageUrlList);
                activity.startActivity(intent);
            }
        });

        // Returns the choice to whichever activity started this one. Lat and Lng come from the
        // LatLonPoint, Name and SearchText are both the title, and District is the area name.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("Lat", poiItem.getLatLonPoint().getLatitude());
                intent.putExtra("Lng", poiItem.getLatLonPoint().getLongitude());
                intent.putExtra("Name", poiItem.getTitle());
                intent.putExtra("District", poiItem.getAdName());
                intent.putExtra("SearchText", poiItem.getTitle());
                activity.setResult(Activity.RESULT_OK, intent);
                // Finishing right after setResult delivers this intent to the starting activity's
                // onActivityResult.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PoiViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {

        ItemPoiBinding binding;

        public PoiViewHolder(ItemPoiBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

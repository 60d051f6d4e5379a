/*
 * Lists travel events in a RecyclerView, one data-binding row per TravelInfo. Binding fills the
 * title, start and end places, a formatted date range, a status label and a cover image. The
 * status label's background color follows the event status and the sign-up flag. Tapping a row
 * opens the travel information screen with the event id. The list is shared with the caller, who
 * must notify the adapter after setTravels or addTravels.
 */
package com.global.motortravel.ui.fm.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemTravelBinding;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.travel.TravelInfoActivity;
import com.global.motortravel.util.DateUtil;

import java.util.List;

public class TravelAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; addTravels appends into it, and the divider rule in onBindViewHolder
     * reads its size.
     */
    private List<TravelInfo> travels;

    public TravelAdapter(Context context, List<TravelInfo> travels) {
        this.context = context;
        this.travels = travels;
    }

    @Override
    public TravelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTravelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_travel, parent, false);
        return new TravelViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TravelViewHolder travelViewHolder = (TravelViewHolder) holder;
        ItemTravelBinding binding = travelViewHolder.binding;
        final TravelInfo travel = travels.get(position);
        binding.tvTravelName.setText(travel.getTitle());
        // Each address is shown after a fixed label, one for the start place and one for the
        // destination.
        binding.tvProvenance.setText("始发地：" + travel.getStartAddress());
        binding.tvDestination.setText("目的地：" + travel.getEndAddress());
        // Start and end times are numeric strings. A null or non-numeric value throws, is
        // logged, and leaves the time text empty rather than the recycled row's dates.
        try {
            // The two dates fill the placeholders of the text_travel_time string resource in
            // order, start then end, each formatted as year.month.day.
            binding.tvTravelTime.setText(context.getString(R.string.text_travel_time,
                    DateUtil.formatEpochSeconds(Long.parseLong(travel.getStartTime()), "yyyy.MM.dd"),
                    DateUtil.formatEpochSeconds(Long.parseLong(travel.getEndTime()), "yyyy.MM.dd")));
        } catch (Exception e) {
            e.printStackTrace();
            binding.tvTravelTime.setText("");
        }

        binding.tvTravelState.setText(travel.getEventStatusName());
        // The background tint follows the status: "1" has its own color, "2" and "4" share one
        // color, and "0" or "3" depend on sign-up.
        if (travel.getEventStatus().equals("1")) {
            binding.tvTravelState.setBackgroundColor(Color.parseColor("#8837b486"));
        } else if (travel.getEventStatus().equals("2")) {
            binding.tvTravelState.setBackgroundColor(Color.parseColor("#88aaaaaa"));
        } else if (travel.getEventStatus().equals("0")||travel.getEventStatus().equals("3")) {
            // A signed-up user sees the same color for "0" and "3". Without sign-up, only "3"
            // switches to a different color. For example, status "3" with sign false gets the
            // distinct color, while status "0" with sign false gets the signed-up color.
            if (travel.isSign()) {
                binding.tvTravelState.setBackgroundColor(Color.parseColor("#8871ccd1"));
            } else {

                if(travel.getEventStatus().equals("3")) binding.tvTravelState.setBackgroundColor(Color.parseColor("#88ff6950"));
                else binding.tvTravelState.setBackgroundColor(Color.parseColor("#8871ccd1"));
            }
        } else if (travel.getEventStatus().equals("4")) {
            binding.tvTravelState.setBackgroundColor(Color.parseColor("#88aaaaaa"));
        }

        Glide.with(context).load(ApiClient.getBaseUrl() + "image?id=" + travel.getCoverId()).asBitmap()
                .placeholder(R.mipmap.bg_no_image).into(binding.ivTravelImg);
        // Only the final row hides its divider. The else branch restores it because a recycled
        // holder may previously have been bound as the last row.
        if (position == travels.size() - 1) {
            binding.viewLine.setVisibility(View.GONE);
        } else {
            binding.viewLine.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's travel, so a tap opens the event currently shown in
        // the row.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TravelInfoActivity.class);
                intent.putExtra("travelID", travel.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Appends into the current list, which must therefore be mutable.
     */
    public void addTravels(List<TravelInfo> travels) {
        this.travels.addAll(travels);
    }

    public void setTravels(List<TravelInfo> travels) {
        this.travels = travels;
    }

    @Override
    public int getItemCount() {
        return travels.size();
    }

    class TravelViewHolder extends RecyclerView.ViewHolder {
        ItemTravelBinding binding;

        public TravelViewHolder(ItemTravelBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}

/*
 * Binds a list of recorded rides to item_track rows in a RecyclerView. Each row shows a map image
 * loaded by Glide from the API image endpoint, plus the area name, duration, mileage in km and
 * creation date. A tap on a row reports that row's TrackInfo to the listener. The adapter keeps
 * the caller's list rather than a copy of it, so addTracks appends to the very list the caller
 * passed in.
 */
package com.global.motortravel.ui.myself.trail.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemTrackBinding;
import com.global.motortravel.model.TrackInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class RouteTrailAdapter extends RecyclerView.Adapter<RouteTrailAdapter.TrackViewHolder> {

    private Context context;

    private List<TrackInfo> tracks;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(TrackInfo track);
    }

    public RouteTrailAdapter(Context context, List<TrackInfo> tracks, OnItemClickListener listener) {
        this.tracks = tracks;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RouteTrailAdapter.TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemTrackBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_track, parent, false);
        return new TrackViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RouteTrailAdapter.TrackViewHolder holder, final int position) {

        ItemTrackBinding binding = holder.binding;

        final TrackInfo info = tracks.get(position);
        // The id from getImgs is appended as a query parameter to the base URL, and bg_no_image
        // shows until that load finishes.
        Glide.with(binding.getRoot().getContext())
                .load(ApiClient.getBaseUrl() + "image?id=" + info.getImgs())
                .placeholder(R.mipmap.bg_no_image)
                .into(binding.ivMap);

        binding.tvArea.setText(info.getAreaName());

        // All parsing sits in one try. A bad number, or a null create time reaching parseInt,
        // skips every setter after the failing one for this bind, and the exception is dropped.
        try {
            binding.tvTime.setText("时长："
                    + DateUtil.formatSeconds(info.getTotalTime() != null ? Integer.parseInt(info.getTotalTime()) : 0));

            // Mileage arrives in metres as a string: "12340" gives 12.34, formatted with two
            // decimals as "12.34km". A null mileage shows "0.00km".
            float km = info.getMileage() != null ? Float.parseFloat(info.getMileage()) / 1000 : 0;
            SpannableString mileageSpan = new SpannableString(new DecimalFormat("0.00").format(km) + "km");
            // The span covers the last two characters, the "km" suffix, and draws them at half the
            // size of the number.
            mileageSpan.setSpan(new RelativeSizeSpan(0.5f), mileageSpan.length() - 2, mileageSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvMileage.setText(mileageSpan);

            binding.tvCreateTime.setText(DateUtil.formatEpochSeconds(Integer.parseInt(info.getCreateTime()), "yyyy-MM-dd")
                    + "骑行路线");
        } catch (Exception ex) {

        }

        // Only the final row hides its divider, judged against the list size at bind time.
        if (position == this.tracks.size() - 1)
            binding.viewLine.setVisibility(View.GONE);
        else
            binding.viewLine.setVisibility(View.VISIBLE);

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(info);
            }
        });
    }

    /**
     * Appends to the shared list without notifying the adapter, so the caller must trigger the
     * refresh. The row that used to be last keeps its divider hidden until it is bound again.
     */
    public void addTracks(List<TrackInfo> items) {
        tracks.addAll(items);
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    class TrackViewHolder extends RecyclerView.ViewHolder {
        public ItemTrackBinding binding;

        public TrackViewHolder(ItemTrackBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Lists TravelUser entries in a RecyclerView, one data-bound row each, with a circular avatar, a
 * name and a phone number. onCreateViewHolder and onBindViewHolder only forward to createHolder
 * and bindHolder, which do the work. The adapter reads straight from the list it was given, so
 * getItemCount and each bind see entries added through addUsers or by the caller. Tapping a row
 * opens the phone dialer with that row's number.
 */
package com.global.motortravel.ui.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemTravelPersonnelBinding;
import com.global.motortravel.model.TravelUser;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class PersonnelAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and not copied, so the caller's list and this adapter share the same
     * entries.
     */
    private List<TravelUser> users;
    private Context context;

    public PersonnelAdapter(Context context, List<TravelUser> users) {
        this.context = context;
        this.users = users;
    }

    public PersonnelViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because the RecyclerView attaches row views itself.
        ItemTravelPersonnelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent
                .getContext()), R.layout.item_travel_personnel, parent,
                false);
        return new PersonnelViewHolder(binding);
    }

    public void bindHolder(PersonnelViewHolder holder, int position) {
        final ItemTravelPersonnelBinding binding = holder.binding;

        TravelUser user = users.get(position);
        Glide.with(context).load(user.getAvatarPath()).placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(binding.ivHeadImg);
        binding.tvNickName.setText(user.getName());
        binding.tvPhoneNum.setText(user.getPhone());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read back from the row's own text view, so it matches what is
                // shown; ACTION_DIAL only opens the dialer with the number filled in.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + binding.tvPhoneNum.getText()));
                // Needed because the stored context may not be an Activity, and starting an
                // activity from any other context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // The divider is hidden only under the last row: with three users, position 2 gets GONE
        // and positions 0 and 1 get VISIBLE.
        if (users.size() - 1 == position) {
            binding.viewLine.setVisibility(View.GONE);
        } else {
            binding.viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends to the shared list without notifying, so the caller must call a notify method
     * afterwards.
     */
    public void addUsers(List<TravelUser> users) {
        this.users.addAll(users);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast because the adapter uses the raw ViewHolder type; onCreateViewHolder
        // builds only PersonnelViewHolder.
        bindHolder((PersonnelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class PersonnelViewHolder extends RecyclerView.ViewHolder {
        ItemTravelPersonnelBinding binding;

        public PersonnelViewHolder(ItemTravelPersonnelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

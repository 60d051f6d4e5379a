/*
 * Shows a list of users as RecyclerView rows. Each row has a circular avatar loaded by Glide, a
 * nickname, and at most one of three follow buttons, chosen from the user's follow-type string. A
 * tap on the visible button sends the user's uid and the row position to the listener given at
 * construction. A tap anywhere else on the row opens that user's home page. The adapter keeps the
 * caller's list by reference, and appendUsers adds to that same list without notifying the
 * RecyclerView.
 */
package com.global.motortravel.ui.weibo.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.databinding.ItemFollowBinding;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.ui.weibo.WeiBoHomePageActivity;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class FollowAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<UserInfo> users;
    private OnFollowClickListener listener;
    private String currentUid;

    public FollowAdapter(Context context, List<UserInfo> users, OnFollowClickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
        // The signed-in uid (null when logged out) is read once here, so rows are compared against
        // the id held when the adapter was built.
        currentUid = new UserSession(context).getUid();
    }

    public FollowViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ItemFollowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_follow, parent, false);
        return new FollowViewHolder(binding);
    }

    public void bindViewHolder(FollowViewHolder holder, final int position) {
        ItemFollowBinding binding = holder.binding;
        final UserInfo info = users.get(position);

        Glide.with(context)
                .load(info.getAvatarPath())
                .placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(binding.ivHeadImg);

        binding.tvNickName.setText(info.getNickname());

        // A row for the signed-in user hides all three buttons. When currentUid is null, equals is
        // false, so the row falls through to the follow-type checks.
        if (info.getUid().equals(currentUid)) {
            // 不能关注自己
            binding.layoutMutualFollow.setVisibility(View.GONE);
            binding.layoutAddFollow.setVisibility(View.GONE);
            binding.layoutFollow.setVisibility(View.GONE);
        } else if (info.getFollowType().equals("2")) {
            binding.layoutMutualFollow.setVisibility(View.VISIBLE);
            binding.layoutAddFollow.setVisibility(View.GONE);
            binding.layoutFollow.setVisibility(View.GONE);

            binding.layoutMutualFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three button listeners report the same uid and the bind-time position.
                    // The listener can tell the states apart only by looking at its own copy of
                    // the row.
                    listener.onFollowClick(info.getUid(), position);
                }
            });
        } else if (info.getFollowType().equals("0")) {
            binding.layoutAddFollow.setVisibility(View.VISIBLE);
            binding.layoutMutualFollow.setVisibility(View.GONE);
            binding.layoutFollow.setVisibility(View.GONE);

            binding.layoutAddFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFollowClick(info.getUid(), position);
                }
            });
        } else if (info.getFollowType().equals("1")) {
            binding.layoutFollow.setVisibility(View.VISIBLE);
            binding.layoutMutualFollow.setVisibility(View.GONE);
            binding.layoutAddFollow.setVisibility(View.GONE);

            binding.layoutFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFollowClick(info.getUid(), position);
                }
            });
        }

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeiBoHomePageActivity.class);
                // setFlags replaces every existing flag on the intent. FLAG_ACTIVITY_NO_HISTORY
                // keeps the opened home page off the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("UserID", info.getUid());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Adds to the list passed to the constructor. The caller must call a notify method for the new
     * rows to appear.
     */
    public void appendUsers(List<UserInfo> users) {
        this.users.addAll(users);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FollowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Holds the generated binding so that bind can reach the row's views directly.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder {

        ItemFollowBinding binding;

        public FollowViewHolder(ItemFollowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives follow-button taps. position is the adapter index the row had when it was bound.
     */
    public interface OnFollowClickListener {
        void onFollowClick(String uid, int position);
    }
}

/*
 * Shows a mixed RecyclerView list of forum posts in two row layouts, ordinary and special.
 * getItemViewType maps each post's type to 0 or 1, and onCreateViewHolder inflates the matching
 * data-binding layout. onBindViewHolder fills that layout and sets a tap handler that opens the
 * matching screen. The posts list is shared with callers: setPosts swaps it and addPosts appends
 * into it, and neither notifies the adapter, so the caller must call a notify method afterwards.
 */
package com.global.motortravel.ui.fm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemHotSpecialBinding;
import com.global.motortravel.databinding.ItemHotTravelsBinding;
import com.global.motortravel.model.CarouselInfo;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.forum.PostDetailActivity;
import com.global.motortravel.ui.forum.SpecialPostActivity;
import com.global.motortravel.view.CenteredImageSpan;

import java.util.List;

public class ForumPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; addPosts appends into this same list object, so the list handed in must
     * be mutable.
     */
    private List<ForumPost> posts;
    private Activity activity;

    public ForumPostAdapter(Activity activity, List<ForumPost> posts) {
        this.posts = posts;
        this.activity = activity;
    }

    /**
     * Replaces the list without notifying; a later addPosts appends to this new list, not the old
     * one.
     */
    public void setPosts(List<ForumPost> posts) {
        this.posts = posts;
    }

    public void addPosts(List<ForumPost> posts) {
        this.posts.addAll(posts);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty post type, or "0", gives view type 0 (ordinary post). Any other value,
        // for example "1" or "2", gives 1 (special post).
        if (posts.get(position).getPostType() != null) {
            if (posts.get(position).getPostType().isEmpty() || posts.get(position).getPostType().equals("0")) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, picks the branch; any holder that is not a
        // PostViewHolder is cast to SpecialViewHolder.
        if (holder instanceof PostViewHolder) {
            ItemHotTravelsBinding binding = ((PostViewHolder) holder).binding;
            final ForumPost post = posts.get(position);

            binding.tvTravelsName.setText(post.getTitle());
            binding.tvTravelsTerm.setText(post.getNickname());
            // The reply count is followed by a fixed text suffix, so a count of 12 shows as "12"
            // plus that suffix.
            binding.tvTravelsComment.setText(post.getReplyCount() + "回帖");

            // Posts without a cover hide the image so the row collapses. Setting VISIBLE in the
            // else branch matters because a recycled holder may have been hidden by an earlier
            // post.
            if (post.getCover() == null || post.getCover().isEmpty()) {
                binding.ivTravelsImg.setVisibility(View.GONE);
            } else {
                binding.ivTravelsImg.setVisibility(View.VISIBLE);
                Glide.with(binding.getRoot().getContext()).load(ApiClient.getBaseUrl() + "image?id=" + post.getCover()).asBitmap()
                        .placeholder(R.mipmap.bg_no_image)
                        .into(binding.ivTravelsImg);
            }

            // The listener captures this bind's final post, so a recycled row opens the post it
            // was most recently bound to.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PostDetailActivity.class);
                    intent.putExtra("PostId", post.getId());
                    activity.startActivity(intent);
                }
            });
        } else {
            ItemHotSpecialBinding binding = ((SpecialViewHolder) holder).binding;
            final ForumPost post = posts.get(position);
            // The text starts with a two-character prefix and two spaces. The span over indices 0
            // to 2 draws the label icon in place of those two characters, leaving the spaces as a
            // gap before the title.
            String text = "替换  " + post.getTitle();
            SpannableString spanText = new SpannableString(text);
            CenteredImageSpan span = new CenteredImageSpan(activity, R.mipmap.icon_label);
            spanText.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.tvTravelsName.setText(spanText);
            // Unlike ordinary posts, special rows always show the image, even when the cover is
            // null or empty.
            binding.ivTravelsImg.setVisibility(View.VISIBLE);
            Glide.with(binding.getRoot().getContext()).load(ApiClient.getBaseUrl() + "image?id=" + post.getCover()).asBitmap()
                    .placeholder(R.mipmap.bg_no_image)
                    .into(binding.ivTravelsImg);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SpecialPostActivity.class);
                    // SpecialPostActivity receives a CarouselInfo, so the post's cover, id and
                    // title are copied into a new one; its type is left unset.
                    CarouselInfo info = new CarouselInfo();
                    info.setCover(post.getCover());
                    info.setPostId(post.getId());
                    info.setTitle(post.getTitle());

                    intent.putExtra("SpecialInfo", info);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 gets the ordinary-post layout and every other value gets the special layout,
        // matching the two values getItemViewType returns.
        if (viewType == 0) {
            ItemHotTravelsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_hot_travels, parent, false);
            holder = new PostViewHolder(binding);
        } else {
            ItemHotSpecialBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_hot_special, parent, false);
            holder = new SpecialViewHolder(binding);
        }
        return holder;
    }

    class PostViewHolder extends RecyclerView.ViewHolder {
        public ItemHotTravelsBinding binding;

        public PostViewHolder(ItemHotTravelsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class SpecialViewHolder extends RecyclerView.ViewHolder {
        public ItemHotSpecialBinding binding;

        public SpecialViewHolder(ItemHotSpecialBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

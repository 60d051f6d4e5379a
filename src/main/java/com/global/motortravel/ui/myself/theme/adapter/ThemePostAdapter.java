/*
 * Shows forum posts as RecyclerView rows, one per entry in the list passed to the constructor.
 * onCreateViewHolder inflates a data-bound row, and bindViewHolder fills it with the avatar,
 * nickname, title and a reply-count/time line, hiding the divider on the last row. Tapping a row
 * opens PostDetailActivity with that post's id. addPosts appends to the same list without
 * notifying, so callers must refresh the adapter themselves.
 */
package com.global.motortravel.ui.myself.theme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemThemePostBinding;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.ui.forum.PostDetailActivity;
import com.global.motortravel.util.DateUtil;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class ThemePostAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given, not copied, so addPosts also changes the caller's list.
     */
    private List<ForumPost> posts;
    private Activity activity;

    public ThemePostAdapter(Activity activity, List<ForumPost> posts) {
        this.posts = posts;
        this.activity = activity;
    }

    /**
     * Sends no change notification; rows appear only after the caller notifies the adapter.
     */
    public void addPosts(List<ForumPost> posts) {
        this.posts.addAll(posts);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ThemePostViewHolder.
        bindViewHolder((ThemePostViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ThemePostViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ItemThemePostBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_theme_post, parent, false);
        return new ThemePostViewHolder(binding);
    }

    // 绑定数据
    public void bindViewHolder(ThemePostViewHolder holder, int position) {
        ItemThemePostBinding binding = holder.binding;
        final ForumPost post = posts.get(position);
        // Loads the avatar cropped to a circle, with a placeholder shown until it loads or if it
        // fails.
        Glide.with(binding.getRoot().getContext()).load(post.getAvatarPath()).placeholder(R.mipmap.bg_no_image)
                .bitmapTransform(new CircleCropTransformation(activity)).into(binding.ivHeadImg);
        binding.tvNickName.setText(post.getNickname());
        binding.tvTitle.setText(post.getTitle());
        // createTime must be a numeric string. If it is null or unparsable, the line shows the
        // reply count alone, so a recycled row keeps no earlier post's text.
        try {
            binding.tvCreateTime.setText(post.getReplyCount() + "回帖        " + DateUtil.formatRelativeTime(Long.parseLong(post.getCreateTime())));
        }catch (Exception e){
            binding.tvCreateTime.setText(post.getReplyCount() + "回帖");
        }
        // Both branches are needed because a recycled row may have been the last one before, e.g.
        // with 5 posts only position 4 hides the line.
        if(position == posts.size() -1){
            binding.viewLine.setVisibility(View.GONE);
        }else{
            binding.viewLine.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind so a recycled row opens the post it now shows,
        // not the one it showed before.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PostDetailActivity.class);
                intent.putExtra("PostId", post.getId());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the binding so binding reaches the row's views directly.
     */
    class ThemePostViewHolder extends RecyclerView.ViewHolder {
        public ItemThemePostBinding binding;

        public ThemePostViewHolder(ItemThemePostBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

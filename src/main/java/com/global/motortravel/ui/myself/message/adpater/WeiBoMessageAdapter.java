/*
 * Shows replies to the user's dynamics (weibo posts) as item_message rows. It follows the same
 * bind path as the post-reply list, with two differences. The heading quotes the dynamic's
 * content. A row tap opens the dynamic's detail screen with the whole dynamic object. The reply
 * area hands the message to the listener given at construction. addMessages appends to the held
 * list without notifying, so the caller refreshes the adapter afterwards.
 */
package com.global.motortravel.ui.myself.message.adpater;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemMessageBinding;
import com.global.motortravel.model.MessageInfo;
import com.global.motortravel.ui.weibo.WeiBoDetailActivity;
import com.global.motortravel.util.DateUtil;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class WeiBoMessageAdapter extends RecyclerView.Adapter<WeiBoMessageAdapter.WeiBoMessageViewHolder> {
    private Context context;
    /**
     * The caller's list itself, not a copy; getItemCount and addMessages read and grow this same
     * object.
     */
    private List<MessageInfo> messages;
    /**
     * Invoked on each reply-area tap without a null check, so pass a non-null listener.
     */
    private OnWeiBoReplyClickListener listener;

    public WeiBoMessageAdapter(Context context, List<MessageInfo> messages, OnWeiBoReplyClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    class WeiBoMessageViewHolder extends RecyclerView.ViewHolder {
        public ItemMessageBinding binding;

        public WeiBoMessageViewHolder(ItemMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public WeiBoMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here (false) because the RecyclerView attaches it when it lays
        // the row out.
        ItemMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_message, parent, false);
        return new WeiBoMessageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(WeiBoMessageViewHolder holder, int position) {
        ItemMessageBinding binding = holder.binding;
        // Final so the anonymous click listeners can capture it; listeners are replaced on each
        // bind, so recycled rows never keep a previous message.
        final MessageInfo message = messages.get(position);
        // The placeholder shows until the avatar arrives, and the circle crop is applied to the
        // loaded bitmap.
        Glide.with(binding.getRoot().getContext())
                .load(message.getAvatarPath())
                .placeholder(R.mipmap.bg_no_image)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(binding.ivHeadImg);
        binding.tvNickName.setText(message.getNickname());
        // Each message must carry a weibo detail, because the heading reads its content; the
        // heading takes the form 在动态《content》回复你.
        binding.tvTitle.setText("在动态《" + message.getWeiboDetail().getContent() + "》回复你");
        binding.tvCommentContent.setText(message.getContent());
        try {
            // The stored time is text holding epoch milliseconds; parse or format errors fall into
            // the catch below.
            binding.tvCreateTime.setText(DateUtil.formatRelativeTime(Long.parseLong(message.getCreateTime())));
        } catch (Exception e) {
            // an unparsable time shows none, not a recycled row's earlier one
            binding.tvCreateTime.setText("");
        }
        // Only the last position hides its divider; the else branch restores it on rows recycled
        // from the end.
        if (position == messages.size() - 1) {
            binding.viewLine.setVisibility(View.GONE);
        } else {
            binding.viewLine.setVisibility(View.VISIBLE);
        }
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeiBoDetailActivity.class);
                // Sends the whole weibo detail object under "WeiBoInfo", so it must be something
                // an Intent extra can carry.
                intent.putExtra("WeiBoInfo", message.getWeiboDetail());
                context.startActivity(intent);
            }
        });
        binding.layoutReplyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplyClick(message);
            }
        });
    }

    public void addMessages(List<MessageInfo> messageInfos) {
        // Adds the page to the end of the shared list but fires no notify; the caller must refresh
        // the adapter for the rows to show.
        messages.addAll(messageInfos);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Implemented by the screen, which receives the tapped message to start a reply to it.
     */
    public interface OnWeiBoReplyClickListener {
        void onReplyClick(MessageInfo messageInfo);
    }
}

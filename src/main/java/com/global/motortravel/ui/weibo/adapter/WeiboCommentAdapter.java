/*
 * Shows the comments on a post as RecyclerView rows. Each row has an avatar, nickname, text, like
 * count and state, and relative time. When the comment answers another comment, the row also shows
 * a quoted "nickname:content" line, and the nickname part is a tappable span that opens that
 * user's home page. Avatar taps open the home page directly. Reply and like taps must first pass
 * the session's login check and are then passed to the listener. prependComment and appendComments
 * change the caller's list in place and do not notify the RecyclerView.
 */
package com.global.motortravel.ui.weibo.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.SpanUtil;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.databinding.ItemWeiboCommentBinding;
import com.global.motortravel.model.WeiboComment;
import com.global.motortravel.model.WeiboReplyComment;
import com.global.motortravel.ui.weibo.WeiBoHomePageActivity;
import com.global.motortravel.util.DateUtil;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class WeiboCommentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WeiboComment> comments;
    private OnCommentActionListener listener;
    private UserSession session;

    public WeiboCommentAdapter(Context context, List<WeiboComment> comments, OnCommentActionListener listener) {
        this.comments = comments;
        this.context = context;
        this.listener = listener;
        session = new UserSession(context);
    }

    public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ItemWeiboCommentBinding binding = DataBindingUtil.inflate(LayoutInflater
                .from(parent.getContext()), R.layout.item_weibo_comment, parent, false);
        return new CommentViewHolder(binding);
    }

    public List<WeiboComment> getComments() {
        return comments;
    }

    /**
     * Inserting at index 0 moves every existing comment down by one index. Rows bound earlier
     * still carry their old positions until they are rebound.
     */
    public void prependComment(WeiboComment comment) {
        comments.add(0, comment);
    }

    public void bindViewHolder(CommentViewHolder holder, final int position) {
        final ItemWeiboCommentBinding binding = holder.binding;
        final WeiboComment comment = comments.get(position);

        Glide.with(context)
                .load(comment.getAvatarPath())
                .placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(binding.ivHeadImg);

        binding.tvNickName.setText(comment.getNickname());
        binding.tvComment.setText(comment.getContent());
        binding.tvZamNum.setText(comment.getZamCount());
        binding.checkZam.setChecked(comment.getZam());
        // The create time must parse as a long. A null or non-numeric value makes Long.parseLong
        // throw out of the bind.
        binding.tvCreateTime.setText(DateUtil.formatRelativeTime(Long.parseLong(comment.getCreateTime())));

        final WeiboReplyComment toReply = comment.getToReply();

        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeiBoHomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("UserID", comment.getUid());
                context.startActivity(intent);
            }
        });

        if (toReply != null) {
            binding.layoutParent.setVisibility(View.VISIBLE);
            // Without LinkMovementMethod, the clickable span's tap would not be delivered to it.
            binding.tvParentContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The span covers characters 0 to the nickname's length. For "Tom:hi", only "Tom" is
            // coloured #6fb8fc and tappable.
            SpannableString str = SpanUtil.createClickableSpan(toReply.getNickname() + ":" + toReply.getContent(),
                    0, toReply.getNickname().length(), "#6fb8fc", new SpanUtil.ClickCallback() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(context, WeiBoHomePageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.putExtra("UserID", toReply.getUid());
                            context.startActivity(intent);
                        }
                    });
            binding.tvParentContent.setText(str);
        } else {
            // Hiding the quote block when there is no reply target also removes a quote left over
            // from a recycled row.
            binding.layoutParent.setVisibility(View.GONE);
        }

        binding.layoutReplyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.requireLogin()) {
                    listener.onReplyComment(comment);
                }

            }
        });

        binding.layoutZam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.requireLogin()) {
                    // Unlike the feed adapter, this toggle changes only the displayed count and
                    // the checkbox, not the WeiboComment. With "3" shown and the box unchecked,
                    // the count becomes "4". Unparseable text leaves both unchanged.
                    boolean checked = binding.checkZam.isChecked();
                    try {
                        if (!checked) {
                            int zamNum = Integer.parseInt(binding.tvZamNum.getText().toString()) + 1;
                            binding.tvZamNum.setText(zamNum + "");
                        } else {
                            int zamNum = Integer.parseInt(binding.tvZamNum.getText().toString()) - 1;
                            binding.tvZamNum.setText(zamNum + "");
                        }

                        binding.checkZam.setChecked(!checked);
                    } catch (Exception e) {
                    }

                    // The listener gets the bind-time position and the comment whether or not the
                    // parse succeeded.
                    listener.onLikeComment(position, comment);
                }

            }
        });
    }

    /**
     * Adds to the list passed to the constructor. The caller must call a notify method for the new
     * rows to appear.
     */
    public void appendComments(List<WeiboComment> comments) {
        this.comments.addAll(comments);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Holds the generated binding so that bind can reach the row's views directly.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        ItemWeiboCommentBinding binding;

        public CommentViewHolder(ItemWeiboCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives reply and like taps, only after requireLogin has returned true.
     */
    public interface OnCommentActionListener {
        void onReplyComment(WeiboComment comment);

        void onLikeComment(int position, WeiboComment comment);
    }
}

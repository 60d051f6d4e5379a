/*
 * Binds a caller-owned list of post comments into RecyclerView rows through data binding, loading
 * each avatar with Glide as a circle-cropped image and showing the quoted parent reply when there
 * is one. Reply taps and like taps are handed to the CommentActionListener. Like taps first pass a
 * login check from UserSession and update the visible like count and checkbox locally. The add
 * methods only grow the shared list, so the caller must notify the adapter afterwards.
 */
package com.global.motortravel.ui.forum.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.databinding.ItemPostCommentBinding;
import com.global.motortravel.model.PostComment;
import com.global.motortravel.model.ReplyComment;
import com.global.motortravel.util.DateUtil;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class PostCommentAdapter extends RecyclerView.Adapter<PostCommentAdapter.CommentViewHolder> {
    private List<PostComment> comments;
    private Context context;
    private CommentActionListener listener;
    private UserSession loginChecker;

    public PostCommentAdapter(Context context, List<PostComment> comments,
                              CommentActionListener listener) {
        this.comments = comments;
        this.context = context;
        this.listener = listener;
        loginChecker = new UserSession(context);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_post_comment, parent, false));
    }

    /**
     * Appends to the same list the adapter renders; no notify call is made, so the caller must
     * trigger one for the row to appear.
     */
    public void addComment(PostComment comment) {
        comments.add(comment);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        final ItemPostCommentBinding binding = holder.binding;
        final PostComment comment = comments.get(position);
        Glide.with(context)
                .load(comment.getAvatarPath())
                .placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(binding.ivHeadImg);
        binding.tvNickName.setText(comment.getNickname());
        binding.tvFloor.setText(comment.getFloor());
        binding.tvComment.setText(comment.getContent());
        binding.tvZamNum.setText(comment.getZamCount());
        binding.checkZam.setChecked(comment.getZam());
        // createTime must hold a decimal number string; Long.parseLong throws
        // NumberFormatException otherwise, which fails the bind.
        binding.tvCreateTime.setText(DateUtil.formatRelativeTime(Long.parseLong(comment.getCreateTime())));

        ReplyComment reply = comment.getToReply();
        // The parent block is hidden explicitly in the else branch because rows are recycled and a
        // reused view may still show an earlier comment's reply.
        if (reply != null) {
            binding.layoutParent.setVisibility(View.VISIBLE);
            binding.tvParentInfo.setText(reply.getNickname() + " "
                    + DateUtil.formatEpochSeconds(Long.parseLong(reply.getCreateTime()), "yyyy/MM/dd HH:mm:ss")
                    + " 发表在" + reply.getReFloor());
            binding.tvParentContent.setText(reply.getContent());
        } else {
            binding.layoutParent.setVisibility(View.GONE);
        }

        binding.layoutReplyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplyClick(comment);
            }
        });

        binding.layoutZam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in session the tap does nothing: no count change and no
                // listener call.
                if (!loginChecker.requireLogin()) {
                    return;
                }
                // The checkbox state before the tap decides the direction: unchecked with "7"
                // becomes "8" and checked, checked with "7" becomes "6" and unchecked. Only the
                // views change here; the PostComment model is left as it was.
                boolean isChecked = binding.checkZam.isChecked();
                try {
                    if (!isChecked) {
                        int zamNum = Integer.parseInt(binding.tvZamNum.getText().toString()) + 1;
                        binding.tvZamNum.setText(zamNum + "");
                    } else {
                        int zamNum = Integer.parseInt(binding.tvZamNum.getText().toString()) - 1;
                        binding.tvZamNum.setText(zamNum + "");
                    }
                    binding.checkZam.setChecked(!isChecked);
                } catch (Exception e) {

                }
                // If the shown count is not an integer, parseInt throws before the checkbox flips,
                // so neither view changes, yet the listener still receives the position bound for
                // this row and its comment.
                listener.onLikeClick(position, comment);
            }
        });
    }

    public void addComments(List<PostComment> data) {
        comments.addAll(data);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Keeps the inflated item_post_comment binding so onBindViewHolder fills its views without
     * lookups.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ItemPostCommentBinding binding;

        public CommentViewHolder(ItemPostCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface CommentActionListener {
        void onLikeClick(int position, PostComment comment);

        void onReplyClick(PostComment comment);
    }
}

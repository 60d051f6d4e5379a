/*
 * Collects comment text in a bottom dialog and hands it, trimmed and non-empty, to the listener
 * together with the comment being answered. The hint, reply target and listener are set through
 * setters before showing. Sending never dismisses, so the caller decides when the post has
 * succeeded. The keyboard is raised in onStart and hidden on cancel and whenever the view is torn
 * down.
 */
package com.global.motortravel.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.DialogPostCommentBinding;
import com.global.motortravel.model.CommentInfo;

/**
 * Bottom input for a comment, or for a reply to the comment given with setComment. Sending hands
 * the text to the listener; the dialog stays until the caller removes it (tag
 * "postCommentDialog") once the comment is accepted.
 */
public class PostCommentDialog extends DialogFragment {

    public interface CommentListener {
        /**
         * @param info the comment being replied to, or null for a new comment
         */
        void onCommentPosted(PostCommentDialog dialog, CommentInfo info, String content);
    }

    private DialogPostCommentBinding binding;
    /**
     * Null keeps the hint defined in the layout.
     */
    private String hint;
    /**
     * Null means a new top-level comment. The value is passed unchanged to the listener.
     */
    private CommentInfo comment;
    private CommentListener listener;

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_post_comment, container, false);
        if (hint != null) {
            binding.etCommentText.setHint(hint);
        }
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden before dismiss, while the input's window token is still valid.
                hideKeyboard();
                dismiss();
            }
        });
        binding.tvSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty, which shows the prompt toast
                // and sends nothing.
                String content = binding.etCommentText.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtil.showToast(getActivity(), "请输入评论内容");
                    return;
                }
                if (listener != null) {
                    // The dialog stays open with the text in the field, so the caller can leave it
                    // up after a failed post.
                    listener.onCommentPosted(PostCommentDialog.this, comment, content);
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width at the bottom, with the keyboard up for the input.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            // STATE_VISIBLE opens the keyboard with the window. ADJUST_RESIZE shrinks the window
            // so the input sits above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Runs on every start, after onCreateView has set binding, so focus returns to the field
        // whenever the dialog comes back.
        binding.etCommentText.requestFocus();
    }

    @Override
    public void onDestroyView() {
        // Covers every way the dialog closes, including back and removal by the caller, before the
        // view and its window token go away.
        hideKeyboard();
        super.onDestroyView();
    }

    private void hideKeyboard() {
        // Does nothing before onCreateView has run or after the fragment has left its activity.
        if (binding != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(binding.etCommentText.getWindowToken(), 0);
            }
        }
    }
}

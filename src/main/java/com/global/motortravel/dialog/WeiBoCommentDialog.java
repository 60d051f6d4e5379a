/*
 * Collects comment text in a bottom dialog and posts it straight to a WeiBoPresenter under the
 * given post's id. Unlike PostCommentDialog, it has no listener and never hides the keyboard on
 * its own. hideKeyboard is public so whoever removes the dialog can close the keyboard. Empty or
 * whitespace-only input shows a toast and sends nothing.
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
import com.global.motortravel.databinding.DialogWeiboCommentBinding;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.ui.weibo.presenter.WeiBoPresenter;

/**
 * Bottom input for a first comment on a microblog post in a list. Sending posts it through the
 * presenter; the fragment removes the dialog (tag "weiBoCommentDialog") once it is accepted.
 */
public class WeiBoCommentDialog extends DialogFragment {

    /**
     * Both come from newInstance and are dereferenced without checks when send is tapped.
     */
    private WeiBoPresenter presenter;
    private WeiBoInfo weiBoInfo;
    private DialogWeiboCommentBinding binding;

    public static WeiBoCommentDialog newInstance(WeiBoPresenter presenter, WeiBoInfo weiBoInfo) {
        WeiBoCommentDialog dialog = new WeiBoCommentDialog();
        dialog.presenter = presenter;
        dialog.weiBoInfo = weiBoInfo;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_weibo_comment, container, false);
        binding.tvSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = binding.etComment.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtil.showToast(getActivity(), "请输入评论内容");
                    return;
                }
                // Sending neither dismisses the dialog nor clears the field, so the text stays
                // until the dialog is removed.
                presenter.postComment(weiBoInfo.getId(), content);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            // STATE_VISIBLE raises the keyboard with the window. ADJUST_RESIZE keeps the input
            // above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Focus returns to the field on each start, so the raised keyboard types into it.
        binding.etComment.requestFocus();
    }

    /**
     * Hides the soft keyboard opened for the input.
     */
    public void hideKeyboard() {
        // Does nothing before the view exists or once the fragment has left its activity.
        if (binding != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(binding.etComment.getWindowToken(), 0);
            }
        }
    }
}

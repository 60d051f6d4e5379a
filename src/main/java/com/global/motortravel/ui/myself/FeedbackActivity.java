/*
 * Collects free-text feedback and passes it to a FeedbackPresenter when the send button is tapped.
 * onCreate binds the layout, sets up the toolbar and attaches the click listener. The presenter is
 * only assigned in initData, so that method must have run before the first tap.
 */
package com.global.motortravel.ui.myself;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ActivityFeedbackBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.myself.presenter.FeedbackPresenter;
import com.global.motortravel.util.ToolbarHelper;

/**
 * desc：意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    private ActivityFeedbackBinding binding;
    private FeedbackPresenter presenter;

    @Override
    protected void initData() {
        presenter = new FeedbackPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_feedback);
        initListeners();
    }

    @Override
    protected void initListeners() {
        binding.btSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = binding.etFeedback.getText().toString();
                // Empty input never reaches the presenter, and the user gets a prompt toast
                // instead. Text made only of spaces is not empty to TextUtils.isEmpty, so it is
                // submitted.
                if (!TextUtils.isEmpty(content)) {
                    presenter.submitFeedback(content);
                } else {
                    ToastUtil.showToast(context, "请输入意见或建议");
                }

                // The keyboard is hidden on every tap, whether or not the text was sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.etFeedback.getWindowToken(), 0);
            }
        });
    }
}

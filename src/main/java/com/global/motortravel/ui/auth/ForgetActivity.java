/*
 * Lets the user set a new password for the mobile number received under the "mobile" intent extra.
 * A watcher enables the confirm button only while the password's GBK byte length is 6 to 16. The
 * click passes the text and the mobile to ForgetPresenter.resetPassword. An eye icon toggles
 * masking, using its activated state as the flag.
 */
package com.global.motortravel.ui.auth;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ForgetBinding;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.ui.auth.presenter.ForgetPresenter;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.ToolbarHelper;

import java.io.UnsupportedEncodingException;

/**
 * 忘记设置密码页
 */
public class ForgetActivity extends BaseActivity {

    private ForgetBinding binding;
    private ForgetPresenter presenter;

    /**
     * Read in onCreate and passed unchanged to the presenter; it is null if the extra is absent.
     */
    private String mobile;

    @Override
    protected void initData() {
        presenter = new ForgetPresenter(this);
    }

    @Override
    protected void initListeners() {

        // 密码输入监听
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stays 0 if GBK is unsupported, which disables the button.
                int length = 0;
                try {
                    // ASCII is one byte and a Chinese character two. So "abc123" gives 6 and
                    // passes, eight Chinese characters give 16, and nine give 18 and fail.
                    length = s.toString().getBytes("GBK").length;  // 注意使用GBK
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (length >= 6 && length <= 16) {
                    binding.btConfirm.setEnabled(true);
                } else {
                    // A password that is too short only disables the button; one over 16 bytes
                    // also shows a toast, again on every further keystroke.
                    if (length > 16) {
                        ToastUtil.showToast(context, "密码超出最大长度");
                    }
                    binding.btConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 确认设置密码
        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent untrimmed, so spaces count toward the bytes checked above.
                presenter.resetPassword(binding.etPassword.getText().toString(), mobile);
            }
        });

        // 显示隐藏密码
        binding.ivShowCode.setActivated(false);
        // Activated means the text is shown. Each click flips the flag and the masking together,
        // then puts the cursor at the end of the text.
        binding.ivShowCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.ivShowCode.isActivated()) {
                    binding.ivShowCode.setActivated(false);
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.etPassword.setSelection(binding.etPassword.getText().length());
                } else {
                    binding.ivShowCode.setActivated(true);
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.etPassword.setSelection(binding.etPassword.getText().length());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_forget_setting_password);

        // 初始化数据
        mobile = getIntent().getStringExtra("mobile");

        // 初始化
        initListeners();
    }
}

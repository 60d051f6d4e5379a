/*
 * Final registration step: the user chooses a username and password for the mobile number received
 * in the intent, and RegisterPresenter.register gets all three. Two watchers each validate their
 * own field and then re-check the other. So the done button is enabled only when the username
 * passes isValidUsername with 4 to 20 GBK bytes and the password has 6 to 16 GBK bytes, whichever
 * field was edited last. The password starts visible, and an eye icon toggles masking.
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
import com.global.motortravel.databinding.ActivityRegisterBinding;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.ui.auth.presenter.RegisterPresenter;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.PhoneValidator;
import com.global.motortravel.util.ToolbarHelper;

import java.io.UnsupportedEncodingException;

/**
 * 注册设置账号密码页面
 */
public class RegisterActivity extends BaseActivity {

    private ActivityRegisterBinding binding;
    private RegisterPresenter presenter;

    /**
     * Read from the "mobile" extra in onCreate and passed to register unchanged; it is null if
     * absent.
     */
    private String mobile;

    @Override
    protected void initData() {
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected void initListeners() {

        // 用户名输入监听
        binding.etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Fires on each change, so the done button reflects the latest username edit combined
            // with the current password.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The character check runs before the length check. An illegal character therefore
                // gives its toast and an early return on every keystroke until it is removed.
                if (!PhoneValidator.isValidUsername(s.toString())) {
                    binding.btDone.setEnabled(false);
                    ToastUtil.showToast(context, "用户名含义非法字符");
                    return;
                }

                // Stays 0 if GBK is unavailable, which counts as too short and disables done.
                int length = 0;
                try {
                    length = s.toString().getBytes("GBK").length;  // 注意使用GBK
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // For example, "ab12" is 4 bytes and passes, and two Chinese characters are also 4
                // bytes. Eleven Chinese characters are 22 bytes and fail with the length toast.
                if (length >= 4 && length <= 20) {
                    String password = binding.etPassword.getText().toString();
                    int lengthPassword = 0;
                    try {
                        lengthPassword = password.getBytes("GBK").length;  // 注意使用GBK
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The password is measured but not checked for characters, matching its own
                    // watcher.
                    if (lengthPassword >= 6 && lengthPassword <= 16) {
                        binding.btDone.setEnabled(true);
                    } else {
                        binding.btDone.setEnabled(false);
                    }
                } else {
                    if (length > 20) {
                        ToastUtil.showToast(context, "用户名超出最大长度");
                    }
                    binding.btDone.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 密码输入监听
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length = 0;
                try {
                    length = s.toString().getBytes("GBK").length;  // 注意使用GBK
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // For example, "pass12" is 6 bytes and passes. A 17-byte password disables done
                // and shows a toast; a shorter one only disables it.
                if (length >= 6 && length <= 16) {
                    String username = binding.etUsername.getText().toString();
                    int lengthUsername = 0;
                    try {
                        lengthUsername = username.getBytes("GBK").length;  // 注意使用GBK
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The username's characters are checked too, as its own watcher does.
                    if (lengthUsername >= 4 && lengthUsername <= 20 && PhoneValidator.isValidUsername(username)) {
                        binding.btDone.setEnabled(true);
                    } else {
                        binding.btDone.setEnabled(false);
                    }
                } else {
                    if (length > 16) {
                        ToastUtil.showToast(context, "密码超出最大长度");
                    }
                    binding.btDone.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 完成
        binding.btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are sent untrimmed, exactly as the watchers measured them.
                String username = binding.etUsername.getText().toString();
                String password = binding.etPassword.getText().toString();
                presenter.register(username, password, mobile);
            }
        });

        // 显示隐藏密码
        binding.ivShowCode.setActivated(true);
        // Unlike the reset screen, the password begins shown, with the icon activated to match;
        // the toggle relies on the two staying in sync.
        binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        binding.ivShowCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the activated flag and the masking together, then moves the
                // cursor to the end of the text.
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
        // The binding is set before initListeners, which dereferences it for every watcher and
        // click handler.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_setting_account);

        // 初始化数据
        mobile = getIntent().getStringExtra("mobile");

        // 初始化
        initListeners();
    }
}

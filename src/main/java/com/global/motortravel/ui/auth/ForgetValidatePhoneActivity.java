/*
 * First step of password recovery: the user types a mobile number and a verification code, asks
 * ForgetValidatePhonePresenter to send a code, then asks it to verify both. Two text watchers keep
 * the send and next buttons in step with the input, and each one also checks the other field. The
 * send button's activated state marks a send or countdown in progress. startCountDown and
 * resetSendCodeButton are the public hooks that continue or end that state after a send attempt.
 */
package com.global.motortravel.ui.auth;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityRegisterValidatePhoneBinding;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.ui.auth.presenter.ForgetValidatePhonePresenter;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.CodeCountDownTimer;
import com.global.motortravel.util.PhoneValidator;
import com.global.motortravel.util.ToolbarHelper;

/**
 * 忘记密码获取验证码
 */
public class ForgetValidatePhoneActivity extends BaseActivity {

    /**
     * Reuses the registration phone-check layout; initView hides its terms section.
     */
    private ActivityRegisterValidatePhoneBinding binding;
    private ForgetValidatePhonePresenter presenter;

    @Override
    protected void initData() {
        presenter = new ForgetValidatePhonePresenter(this);
    }

    @Override
    protected void initListeners() {

        // 重置hint
        binding.etInputPhone.setHint(R.string.hint_user_mobile);

        // 手机号输入监听
        binding.etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check comes first, so the format toast shows only once exactly 11
                // characters are typed, not on every partial number.
                if (s.length() == 11) {
                    if (PhoneValidator.isPhoneNumber(s.toString())) {
                        // Stays off while a code is sending or the countdown runs (activated).
                        binding.btSendCode.setEnabled(!binding.btSendCode.isActivated());
                        // Next also needs at least 4 trimmed code characters; for example "123"
                        // keeps it off and "1234" turns it on.
                        if (binding.etInputCode.getText().toString().trim().length() >= 4) {
                            binding.btNext.setEnabled(true);
                        } else {
                            binding.btNext.setEnabled(false);
                        }
                    } else {
                        binding.btSendCode.setEnabled(false);
                        binding.btNext.setEnabled(false);
                        ToastUtil.showToast(context, "手机号格式错误");
                    }
                } else {
                    binding.btSendCode.setEnabled(false);
                    binding.btNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 验证码输入监听
        binding.etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code's untrimmed length is used here, while the phone watcher trims the
                // code. The phone must also be 11 trimmed characters and pass the validator.
                if (s.length() >= 4) {
                    String mobile = binding.etInputPhone.getText().toString().trim();
                    if (mobile.length() == 11 && PhoneValidator.isPhoneNumber(mobile)) {
                        binding.btNext.setEnabled(true);
                    } else {
                        binding.btNext.setEnabled(false);
                    }
                } else {
                    binding.btNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 获取验证码
        binding.btSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activated is set first, so editing the number while the request is pending
                // cannot re-enable the button through the phone watcher.
                binding.btSendCode.setActivated(true);
                binding.btSendCode.setEnabled(false);
                binding.btSendCode.setText("正在发送...");
                presenter.sendCode(binding.etInputPhone.getText().toString().trim());
            }
        });

        // 下一步
        binding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, matching the checks that enabled this button.
                presenter.verifyCode(binding.etInputPhone.getText().toString().trim(), binding.etInputCode.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_validate_phone);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_forget_password);

        initView();

        // 初始化
        initListeners();
    }

    @Override
    protected void initView() {
        // 隐藏使用协议
        binding.layoutProtocol.setVisibility(View.GONE);
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Hands the send button to CodeCountDownTimer for 60 seconds with one-second ticks.
        // Activated is not touched here, so it stays as the click left it.
        new CodeCountDownTimer(binding.btSendCode, 60000, 1000).start();  // 60 * 1000 -> 60s
    }

    /**
     * 重置发送验证码按钮
     */
    public void resetSendCodeButton() {
        // Clearing activated first lets the phone watcher enable the button again on later edits.
        binding.btSendCode.setActivated(false);
        binding.btSendCode.setEnabled(true);
        binding.btSendCode.setText("获取验证码");
    }
}

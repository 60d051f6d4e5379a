/*
 * Drives the sign-up screen where the user enters a mobile number and a verification code before
 * registering. Two text watchers keep the send-code and next buttons in step with the inputs: the
 * number must be exactly 11 characters and pass PhoneValidator, and the code must be at least 4
 * characters. Clicking send marks the button activated and passes the number to
 * RegisterValidatePhonePresenter, which later calls back startCountDown on success or
 * resetSendButton on failure. Clicking next asks the presenter to check the code, and the
 * presenter opens the next screen itself.
 */
package com.global.motortravel.ui.auth;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ActivityRegisterValidatePhoneBinding;
import com.global.motortravel.ui.auth.presenter.RegisterValidatePhonePresenter;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.CodeCountDownTimer;
import com.global.motortravel.util.PhoneValidator;
import com.global.motortravel.util.ToolbarHelper;

public class RegisterValidatePhoneActivity extends BaseActivity {
    private ActivityRegisterValidatePhoneBinding binding;
    /**
     * Created in initData with this activity as its view; the send and next handlers call it, and
     * it reports back through startCountDown and resetSendButton.
     */
    private RegisterValidatePhonePresenter presenter;

    @Override
    protected void initData() {
        presenter = new RegisterValidatePhonePresenter(this);
    }

    @Override
    protected void initListeners() {
        //验证手机号输入
        binding.etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is checked first, so the format check and its error toast only run once
                // the eleventh character is in; a 10-character entry just disables both buttons
                // without a toast.
                if (s.length() == 11) {
                    if (PhoneValidator.isPhoneNumber(s.toString())) {
                        // Stays off while a code is sending or the countdown runs (activated).
                        binding.btSendCode.setEnabled(!binding.btSendCode.isActivated());
                        // Next needs both a valid number and a code of at least 4 characters; this
                        // branch handles a code typed before the number was completed.
                        if (binding.etInputCode.getText().toString().trim().length() >= 4) {
                            binding.btNext.setEnabled(true);
                        } else {
                            binding.btNext.setEnabled(false);
                        }
                    } else {
                        binding.btSendCode.setEnabled(false);
                        binding.btNext.setEnabled(false);
                        // Runs on every text change that leaves 11 invalid characters, so each
                        // edit within a full-length wrong number shows the toast again.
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

        //验证码输入监听
        binding.etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone watcher: code length alone is not enough, so the phone field
                // is rechecked with the same 11-character and validator rules before next is
                // enabled.
                if (s.length() >= 4) {
                    String phone = binding.etInputPhone.getText().toString().trim();
                    if (phone.length() == 11 && PhoneValidator.isPhoneNumber(phone)) {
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

        //发送验证码
        binding.btSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activated is set before disabling so that the phone watcher's
                // setEnabled(!isActivated()) keeps the button off if the number is edited while
                // the request is in flight.
                binding.btSendCode.setActivated(true);
                binding.btSendCode.setEnabled(false);
                binding.btSendCode.setText("正在发送...");
                // The answer arrives asynchronously: the presenter calls startCountDown on success
                // or resetSendButton on failure.
                presenter.sendCode(binding.etInputPhone.getText().toString().trim());
            }
        });

        binding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验验证码
                presenter.verifyCode(binding.etInputPhone.getText().toString().trim(),
                        binding.etInputCode.getText().toString().trim());
            }
        });

        //打开用户服务协议
        binding.tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceContractActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called by the presenter after a successful send; a new CodeCountDownTimer is built for each
     * send and is given the send button along with 60000 and 1000.
     */
    public void startCountDown() {
        new CodeCountDownTimer(binding.btSendCode, 60000, 1000).start();
    }

    /**
     * Failure path from the presenter: clearing activated lets the phone watcher enable the button
     * again on later edits, and the label returns to its initial text.
     */
    public void resetSendButton() {
        binding.btSendCode.setActivated(false);
        binding.btSendCode.setEnabled(true);
        binding.btSendCode.setText("获取验证码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_validate_phone);
        // Both this line and initListeners use binding, so they must run after setContentView has
        // produced it.
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_validate_mobile);
        initListeners();
    }
}

/*
 * Lets a signed-in user change the password. Three text watchers, one per field, re-check the
 * whole form on every keystroke and enable the confirm button only when it passes. A tap on that
 * button hands the old and new passwords to ModifyPasswordPresenter. Each watcher reads the other
 * fields' current contents, so the watcher of the field edited last decides the button state. An
 * eye icon switches both new-password fields between masked and plain text, and the icon's
 * activated flag is the toggle state.
 */
package com.global.motortravel.ui.myself;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ModifyPasswordBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.myself.presenter.ModifyPasswordPresenter;
import com.global.motortravel.util.ToolbarHelper;

import java.io.UnsupportedEncodingException;

/**
 * desc：修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {
    private ModifyPasswordBinding binding;
    private ModifyPasswordPresenter presenter;

    @Override
    protected void initData() {
        presenter = new ModifyPasswordPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_password);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_modify_password);
        initView();
    }

    @Override
    protected void initView() {
        binding.etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int byteCount = 0;
                try {
                    // The length is counted in GBK bytes, not characters. ASCII takes 1 byte and a
                    // Chinese character takes 2, so "abc123" and "密码12" are both 6 bytes. An
                    // encoding failure leaves byteCount at 0, which keeps the button disabled.
                    byteCount = s.toString().getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The button is enabled only when the new password is 6 to 16 GBK bytes, equals
                // the confirm field, and the old password has at least 6 characters. The old
                // password is measured in characters here, not bytes. For example, new "abc123",
                // confirm "abc123" and old "123456" enable the button.
                if (byteCount >= 6 && byteCount <= 16 && binding.etConfirmPassword.getText().toString().equals(s.toString())
                        && binding.etPassword.getText().length() >= 6) {
                    binding.btConfirm.setEnabled(true);
                } else {
                    if (byteCount > 16) {
                        ToastUtil.showToast(context, "新密码超出最大长度");
                    }
                    // The mismatch toast waits until both fields have the same length, so typing
                    // the new password does not warn halfway. With confirm "abc123" and new
                    // "abc124" it fires, but with new "abc12" it does not.
                    if (binding.etConfirmPassword.getText().length() == s.length()
                            && !binding.etConfirmPassword.getText().toString().equals(s.toString())) {
                        ToastUtil.showToast(context, "两次输入的密码不一致");
                    }
                    binding.btConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int oldByteCount = 0;
                int newByteCount = 0;
                try {
                    oldByteCount = s.toString().getBytes("GBK").length;
                    newByteCount = binding.etNewPassword.getText().toString().getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The 16-byte limit is checked on the new password, as in the other watchers. The
                // new and confirm values are read from their fields, because s is the old
                // password's text.
                if (oldByteCount >= 6 && newByteCount <= 16 && binding.etConfirmPassword.getText().length() >= 6
                        && binding.etConfirmPassword.getText().toString().equals(binding.etNewPassword.getText().toString())) {
                    // No separate lower bound on newByteCount is needed here. The confirm field
                    // must have at least 6 characters and equal the new password, so the new
                    // password has at least 6 characters too.
                    binding.btConfirm.setEnabled(true);
                } else {
                    if (newByteCount > 16) {
                        ToastUtil.showToast(context, "新密码超出最大长度");
                    }
                    // Here the mismatch toast needs a confirm value longer than 6 characters that
                    // differs from the new password. Editing the old password therefore warns only
                    // once the confirm field holds 7 or more characters.
                    if (binding.etConfirmPassword.getText().length() > 6
                            && !binding.etConfirmPassword.getText().toString().equals(binding.etNewPassword.getText().toString())) {
                        ToastUtil.showToast(context, "两次输入的密码不一致");
                    }
                    binding.btConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int byteCount = 0;
                try {
                    byteCount = s.toString().getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // This is the new-password check with the roles swapped: s is the confirm text,
                // and the new password is read from its field.
                if (byteCount >= 6 && byteCount <= 16 && binding.etNewPassword.getText().toString().equals(s.toString())
                        && binding.etPassword.getText().length() >= 6) {
                    binding.btConfirm.setEnabled(true);
                } else {
                    if (byteCount > 16) {
                        ToastUtil.showToast(context, "新密码超出最大长度");
                    }
                    // The mismatch toast fires as soon as the confirm text reaches 6 bytes. A
                    // partly typed confirm value of 6 or more bytes that differs from the new
                    // password therefore warns on each keystroke.
                    if (byteCount >= 6 && !binding.etNewPassword.getText().toString().equals(s.toString())) {
                        ToastUtil.showToast(context, "两次输入的密码不一致");
                    }
                    binding.btConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The fields start masked, and this activated flag is the only record of whether the
        // passwords are shown.
        binding.ivShowCode.setActivated(false);
        binding.ivShowCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the new and confirm fields are toggled; the old password field keeps its
                // own transformation.
                if (binding.ivShowCode.isActivated()) {
                    binding.ivShowCode.setActivated(false);
                    binding.etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // After each switch, the cursor of both fields is set to the end of their
                    // text.
                    binding.etNewPassword.setSelection(binding.etNewPassword.getText().length());
                    binding.etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.etConfirmPassword.setSelection(binding.etConfirmPassword.getText().length());
                } else {
                    binding.ivShowCode.setActivated(true);
                    binding.etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.etNewPassword.setSelection(binding.etNewPassword.getText().length());
                    binding.etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.etConfirmPassword.setSelection(binding.etConfirmPassword.getText().length());
                }
            }
        });
        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm field is not sent; it is only used to decide whether this button is
                // enabled.
                presenter.changePassword(binding.etPassword.getText().toString(), binding.etNewPassword.getText().toString());
            }
        });
    }
}

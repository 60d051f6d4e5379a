/*
 * Login screen offering phone-and-password login through LoginPresenter, plus QQ, WEIBO and WX
 * login through shareutil's LoginUtil; results from those platforms go on to the same presenter. A
 * layout-change listener on the root view guesses when the soft keyboard opens or closes, and
 * hides or shows the theme and alternative-login sections. The toolbar leads back and to
 * RegisterValidatePhoneActivity, and a text link opens ForgetValidatePhoneActivity.
 */
package com.global.motortravel.ui.auth;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.LoginBinding;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.ui.auth.presenter.LoginPresenter;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.PhoneValidator;
import com.global.motortravel.util.ToolbarHelper;

import me.shaohui.shareutil.LoginUtil;
import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginPlatform;
import me.shaohui.shareutil.login.LoginResult;
import me.shaohui.shareutil.login.result.QQToken;
import me.shaohui.shareutil.login.result.QQUser;
import me.shaohui.shareutil.login.result.WeiboToken;
import me.shaohui.shareutil.login.result.WeiboUser;
import me.shaohui.shareutil.login.result.WxToken;
import me.shaohui.shareutil.login.result.WxUser;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnLayoutChangeListener {

    private LoginBinding binding;
    private LoginPresenter presenter;
    /**
     * Set in onCreate to a third of screenHeight; a layout shift larger than this is treated as
     * the keyboard.
     */
    private int keyboardThreshold = 0;

    @Override
    protected void initData() {
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void initListeners() {

        // 添加布局监听
        binding.getRoot().addOnLayoutChangeListener(this);

        // 手机号登录
        binding.btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = binding.etUsername.getText().toString();
                String password = binding.etPassword.getText().toString();
                // The checks run in this order and stop at the first failure, so an empty username
                // gets its hint even when the password is also empty. Only a non-empty password
                // with a valid phone number reaches the presenter.
                if (username.isEmpty()) {
                    ToastUtil.showToast(context, R.string.hint_mobile);
                } else if (password.isEmpty()) {
                    ToastUtil.showToast(context, R.string.hint_password);
                } else if (!PhoneValidator.isPhoneNumber(username)) {
                    ToastUtil.showToast(context, R.string.hint_format_Invalid);
                } else {
                    presenter.loginWithPassword(username, password);
                }
            }
        });

        // 忘记密码
        binding.tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForgetValidatePhoneActivity.class);
                startActivity(intent);
            }
        });

        // QQ登录
        binding.layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three platforms report to the same loginListener, which tells them apart by
                // loginResult.getPlatform().
                LoginUtil.login(context, LoginPlatform.QQ, loginListener);
            }
        });

        // 微博登录
        binding.layoutWEIBO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.login(context, LoginPlatform.WEIBO, loginListener);
            }
        });

        // 微信登录
        binding.layoutWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.login(context, LoginPlatform.WX, loginListener);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Computed before initListeners registers the layout listener; for example, a 1920 px
        // screen gives 640.
        keyboardThreshold = screenHeight / 3;
        // The back arrow runs onBackPressed; the right-hand text action opens registration.
        ToolbarHelper.create(this, binding.getRoot()).setTitleWithIconAndText(R.string.title_login, R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.string.title_register, R.color.colorAccent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RegisterValidatePhoneActivity.class);
                startActivity(intent);
            }
        });
        initListeners();
    }

    /**
     * Zero bottoms are skipped because the first layout pass reports an old bottom of 0. With a
     * 640 threshold, a bottom that drops from 1920 to 1100 (820) hides the sections, and a rise of
     * more than 640 shows them again. Smaller shifts change nothing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) {
            //隐藏控件
            binding.layoutTheme.setVisibility(View.GONE);
            binding.layoutOtherLogin.setVisibility(View.GONE);

        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {
            //显示控件
            binding.layoutTheme.setVisibility(View.VISIBLE);
            binding.layoutOtherLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the three third-party buttons. Each case casts the user and token to that
     * platform's result classes, then sends the openid, nickname, access token, large avatar URL
     * and sex to loginWithThirdParty.
     */
    final LoginListener loginListener = new LoginListener() {
        @Override
        public void loginSuccess(LoginResult loginResult) {

            // A platform other than these three falls through the switch and nothing happens.
            switch (loginResult.getPlatform()) {
                case LoginPlatform.QQ:
                    QQUser userQQ = (QQUser) loginResult.getUserInfo();
                    QQToken tokenQQ = (QQToken) loginResult.getToken();
                    presenter.loginWithThirdParty(LoginPresenter.PLATFORM_QQ, tokenQQ.getOpenid(), userQQ.getNickname(), tokenQQ.getAccessToken(), userQQ.getHeadImageUrlLarge(), userQQ.getSex());
                    break;

                case LoginPlatform.WX:
                    WxUser userWx = (WxUser) loginResult.getUserInfo();
                    WxToken tokenWx = (WxToken) loginResult.getToken();
                    presenter.loginWithThirdParty(LoginPresenter.PLATFORM_WX, tokenWx.getOpenid(), userWx.getNickname(), tokenWx.getAccessToken(), userWx.getHeadImageUrlLarge(), userWx.getSex());
                    break;

                case LoginPlatform.WEIBO:
                    WeiboUser userWeibo = (WeiboUser) loginResult.getUserInfo();
                    WeiboToken tokenWeibo = (WeiboToken) loginResult.getToken();
                    // LoginPlatform.WEIBO maps to the presenter's PLATFORM_XL code.
                    presenter.loginWithThirdParty(LoginPresenter.PLATFORM_XL, tokenWeibo.getOpenid(), userWeibo.getNickname(), tokenWeibo.getAccessToken(), userWeibo.getHeadImageUrlLarge(), userWeibo.getSex());
                    break;
            }
        }

        @Override
        public void loginFailure(Exception e) {
            // Failure and cancel only print or show a toast; the screen stays open for another
            // try.
            e.printStackTrace();
            ToastUtil.showToast(context, "登录失败");
        }

        @Override
        public void loginCancel() {
            ToastUtil.showToast(context, "登录取消");
        }
    };
}

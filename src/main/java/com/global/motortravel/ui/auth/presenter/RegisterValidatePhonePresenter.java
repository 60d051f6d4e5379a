/*
 * Handles the server calls for RegisterValidatePhoneActivity. sendCode posts the number to
 * validateMobileAndSendCaptcha, a different endpoint from the forgot-password flow's sendCaptcha,
 * and answers the activity with startCountDown or resetSendButton. verifyCode posts mobile and
 * captcha to validateCaptcha and, on success, opens RegisterActivity with the number as the
 * 'mobile' extra. The send button is already activated when sendCode runs, so every outcome of
 * that call must either start the countdown or reset the button.
 */
package com.global.motortravel.ui.auth.presenter;

import android.content.Intent;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.auth.RegisterActivity;
import com.global.motortravel.ui.auth.RegisterValidatePhoneActivity;
import com.global.motortravel.ui.base.ApiRequest;

public class RegisterValidatePhonePresenter extends ApiRequest {
    private RegisterValidatePhoneActivity view;

    public RegisterValidatePhonePresenter(RegisterValidatePhoneActivity context) {
        super(context);
        view = context;
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    public void sendCode(String phone) {
        params = buildParams();
        params.put("mobile", phone);

        ApiClient.createApiService().validateMobileAndSendCaptcha(params).compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber(view, false) {
                    @Override
                    protected void onSuccess(Object data) {
                        onSendSuccess((String) data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(view, errorMsg);
                        // Clears the activated flag set by the click; without this, the phone
                        // watcher's setEnabled(!isActivated()) would keep the send button disabled
                        // for good.
                        view.resetSendButton();
                    }

                    protected void onSendSuccess(String msg) {
                        view.startCountDown();
                    }
                });
    }

    /**
     * 验证验证码
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void verifyCode(String phone, String code) {
        params = buildParams();
        params.put("mobile", phone);
        params.put("captcha", code);

        ApiClient.createApiService().validateCaptcha(params).compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber(view, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(Object data) {
                        onVerifySuccess((String) data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(view, errorMsg);
                    }

                    protected void onVerifySuccess(String msg) {
                        // RegisterActivity is started on top of this screen, which is not finished
                        // and stays in the back stack.
                        Intent intent = new Intent(view, RegisterActivity.class);
                        // RegisterPresenter.register later takes this number as its mobile
                        // argument, so the key here must match the one RegisterActivity reads.
                        intent.putExtra("mobile", phone);
                        view.startActivity(intent);
                    }
                });
    }
}

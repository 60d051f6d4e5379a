/*
 * Sends a new password in the forgot-password flow and then returns the user to login.
 * ForgetActivity calls resetPassword with the password and a mobile number;
 * ForgetValidatePhonePresenter passes that number to ForgetActivity as the 'mobile' extra. The
 * password is SHA-1 hashed and both fields are posted through findPassword. On success a toast is
 * shown and, after 1500 ms, LoginActivity is brought forward; on failure only the server message
 * is shown.
 */
package com.global.motortravel.ui.auth.presenter;

import android.content.Intent;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.auth.ForgetActivity;
import com.global.motortravel.ui.auth.LoginActivity;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.util.Sha1Util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ForgetPresenter extends ApiRequest {
    private ForgetActivity view;

    public ForgetPresenter(ForgetActivity context) {
        super(context);
        view = context;
    }

    /**
     * @param pwd    新密码
     * @param mobile 手机号
     */
    public void resetPassword(String pwd, String mobile) {
        // params is a field shared through ApiRequest, so each request replaces it with
        // buildParams() before adding its own keys.
        params = buildParams();
        try {
            // Only the digest from Sha1Util is put into params, never the plain password; the
            // checked exception sha1 may throw is caught here.
            params.put("password", Sha1Util.sha1(pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("mobile", mobile);

        ApiClient.createApiService().findPassword(params).compose(RxTransformers.<UserInfo>applySchedulers())
                .subscribe(new ProgressSubscriber<UserInfo>(view, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        ToastUtil.showToast(ForgetPresenter.this.context, R.string.hint_find_password_success);
                        // The timer emits on AndroidSchedulers.mainThread(), so the activity start
                        // in call runs on the UI thread, and the 1500 ms delay lets the success
                        // toast show before the login screen appears.
                        Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        Intent intent = new Intent(ForgetPresenter.this.context, LoginActivity.class);
                                        // 将要打开的Activity置于栈顶，如果已经存在，则将其上的Activity都结束掉
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        view.startActivity(intent);
                                    }
                                });
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(ForgetPresenter.this.context, errorMsg);
                    }
                });
    }
}

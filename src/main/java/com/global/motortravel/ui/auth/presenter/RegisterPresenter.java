/*
 * Submits the final sign-up form: nickname, the SHA-1 hashed password, and the mobile number that
 * RegisterValidatePhonePresenter handed to RegisterActivity as the 'mobile' extra. On success the
 * returned UserInfo is stored in the UserSession built in the constructor, and
 * RegisterSuccessActivity is opened; RegisterActivity itself is not finished here. On failure only
 * the server message is shown.
 */
package com.global.motortravel.ui.auth.presenter;

import android.content.Intent;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.auth.RegisterActivity;
import com.global.motortravel.ui.auth.RegisterSuccessActivity;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.util.Sha1Util;

public class RegisterPresenter extends ApiRequest {
    private RegisterActivity view;
    /**
     * Built once per presenter from the activity context and reused on every register call.
     */
    private UserSession userSessionManager;

    public RegisterPresenter(RegisterActivity context) {
        super(context);
        this.view = context;
        userSessionManager = new UserSession(context);
    }

    /**
     * @param uname    昵称
     * @param pwd      密码
     * @param mobile   手机号
     */
    public void register(String uname, String pwd, String mobile) {
        params = buildParams();
        params.put("username", uname);
        try {
            // Hashed the same way as on the login and reset paths, so all three requests send the
            // password in the same digest form.
            params.put("password", Sha1Util.sha1(pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("mobile", mobile);

        ApiClient.createApiService().register(params).compose(RxTransformers.<UserInfo>applySchedulers())
                .subscribe(new ProgressSubscriber<UserInfo>(view, R.string.dialog_message_register) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        userSessionManager.setUserInfo(userInfo);
                        Intent intent = new Intent(RegisterPresenter.this.context, RegisterSuccessActivity.class);
                        view.startActivity(intent);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(RegisterPresenter.this.context, errorMsg);
                    }
                });
    }
}

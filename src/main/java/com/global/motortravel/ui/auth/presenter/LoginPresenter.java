/*
 * Logs a user in with either mobile and password or a third-party account. Both go to the same
 * login endpoint and differ only in the keys put into params. Both paths share one success
 * routine: store the returned UserInfo in UserSession, broadcast
 * LoginBroadcastReceiver.loginAction within this app's package, set RESULT_OK and finish
 * LoginActivity. Failures only show the server message, and the screen stays open.
 */
package com.global.motortravel.ui.auth.presenter;

import android.app.Activity;
import android.content.Intent;

import com.global.motortravel.R;
import com.global.motortravel.broadcast.LoginBroadcastReceiver;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.auth.LoginActivity;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.util.Sha1Util;

public class LoginPresenter extends ApiRequest {
    /**
     * Platform codes; loginWithThirdParty sends whatever type string it is given without checking
     * it against these.
     */
    public static String PLATFORM_WX = "wx";
    public static String PLATFORM_QQ = "qq";
    public static String PLATFORM_XL = "xl";

    private LoginActivity loginActivity;

    public LoginPresenter(LoginActivity context) {
        super(context);
        this.loginActivity = context;
    }

    public void loginWithPassword(String phone, String pwd) {
        params = buildParams();
        params.put("mobile", phone);
        try {
            // The password goes out only as a SHA-1 digest, as it does in registration and reset.
            params.put("password", Sha1Util.sha1(pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.createApiService().login(params).compose(RxTransformers.<UserInfo>applySchedulers())
                .subscribe(new ProgressSubscriber<UserInfo>(loginActivity, R.string.dialog_message_login) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        ToastUtil.showToast(loginActivity, "登录成功");
                        // The session is saved before the broadcast, so anything reacting to
                        // loginAction already finds the new user stored.
                        new UserSession(loginActivity).setUserInfo(userInfo);
                        // setPackage limits delivery to receivers inside this app.
                        loginActivity.sendBroadcast(new Intent(LoginBroadcastReceiver.loginAction).setPackage(loginActivity.getPackageName()));
                        // RESULT_OK reaches whichever screen started LoginActivity for a result,
                        // once finish closes it.
                        loginActivity.setResult(Activity.RESULT_OK);
                        loginActivity.finish();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(loginActivity, errorMsg);
                    }
                });

    }


    /**
     * openId, access_token and the profile fields from the caller's third-party sign-in are
     * forwarded unchanged, and no password is sent; gender goes in as an int under 'sex'.
     */
    public void loginWithThirdParty(String type, String openId, String name, String token, String imgUrl, int gender) {
        params = buildParams();
        params.put("type", type);
        params.put("openId", openId);
        params.put("nickname", name);
        params.put("access_token", token);
        params.put("headImageUrl", imgUrl);
        params.put("sex", gender);

        ApiClient.createApiService().login(params).compose(RxTransformers.<UserInfo>applySchedulers())
                .subscribe(new ProgressSubscriber<UserInfo>(loginActivity, R.string.dialog_message_login) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // Same success steps as loginWithPassword, so a change to one should be
                        // made in both.
                        ToastUtil.showToast(loginActivity, "登录成功");
                        new UserSession(loginActivity).setUserInfo(userInfo);
                        loginActivity.sendBroadcast(new Intent(LoginBroadcastReceiver.loginAction).setPackage(loginActivity.getPackageName()));
                        loginActivity.setResult(Activity.RESULT_OK);
                        loginActivity.finish();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(loginActivity, errorMsg);
                    }
                });
    }
}

// Stand-in for ECInitParams (Yuntongxun ECSDK): the account and mode a login uses.
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

public class ECInitParams {
    public enum LoginMode { FORCE_LOGIN }

    public enum LoginAuthType { NORMAL_AUTH }

    private String userid;
    private String appKey;
    private String token;
    private LoginAuthType authType;
    private LoginMode mode;

    private ECInitParams() {
    }

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }

    /** True when the account, app key and token are all given and the types are set. */
    public boolean validate() {
        return !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(token)
                && authType != null && mode != null;
    }

    String getUserid() {
        return userid;
    }
}

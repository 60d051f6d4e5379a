/*
 * Subclasses start each request from buildParams() or addMultipartParams(), which add the
 * logged-in user's token, and then add their own keys. The token is read from the stored session
 * on every call, so a login or logout takes effect on the next request.
 */
package com.global.motortravel.ui.base;

import android.content.Context;

import com.global.motortravel.common.UserSession;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.MultipartUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Base of the presenters: holds the context and the request parameters, and supplies the keys
 * every request carries (the logged-in user's "memberToken", by which the server knows the user).
 */
public class ApiRequest {

    protected Context context;
    /**
     * This class never assigns it; subclasses do.
     */
    protected Map<String, Object> params;

    public ApiRequest(Context context) {
        this.context = context;
    }

    /**
     * A fresh map with the common keys; a logged-out user adds none.
     */
    protected Map<String, Object> buildParams() {
        // A new map on every call, so keys that one request adds never leak into the next.
        Map<String, Object> map = new HashMap<>();
        String token = getMemberToken();
        if (token != null) {
            map.put("memberToken", token);
        }
        return map;
    }

    /**
     * Appends the common keys of buildParams() as text parts.
     */
    protected void addMultipartParams(List<MultipartBody.Part> parts) {
        MultipartUtils.addTextPart(parts, "memberToken", getMemberToken());
    }

    private String getMemberToken() {
        UserInfo userInfo = new UserSession(context).getUserInfo();
        return userInfo == null ? null : userInfo.getMemberToken();
    }
}

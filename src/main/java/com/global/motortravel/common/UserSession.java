/*
 * Stores the logged-in user as one Gson JSON string in a private preferences file, so the login
 * state survives restarts and every UserSession object reads the same value. Each read
 * deserialises again, so no copy is cached that could go stale. requireLogin also opens the login
 * screen when nothing is stored.
 */
package com.global.motortravel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.global.motortravel.model.UserInfo;
import com.global.motortravel.ui.auth.LoginActivity;
import com.google.gson.Gson;

/**
 * The logged-in user, kept as JSON in SharedPreferences so that every instance sees the same
 * session. No stored user means logged out.
 */
public class UserSession {

    private static final String PREFS_NAME = "user_session";
    private static final String KEY_USER_INFO = "userInfo";

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public UserSession(Context context) {
        this.context = context;
        // The preferences come from the application context, while the given context is kept for
        // starting the login activity.
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the user; null logs out.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            // commit writes synchronously, so an isLoggedIn call made right after this already
            // sees the change.
            preferences.edit().remove(KEY_USER_INFO).commit();
        } else {
            preferences.edit().putString(KEY_USER_INFO, gson.toJson(userInfo)).commit();
        }
    }

    /**
     * The stored user, or null when logged out.
     */
    public UserInfo getUserInfo() {
        String json = preferences.getString(KEY_USER_INFO, null);
        if (json == null) {
            return null;
        }
        // Gson throws here if the stored string is not valid JSON for UserInfo.
        return gson.fromJson(json, UserInfo.class);
    }

    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    /**
     * True when logged in; otherwise opens the login screen and returns false.
     */
    public boolean requireLogin() {
        if (isLoggedIn()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-activity context, such as the application, needs
        // NEW_TASK. From an activity, the login screen joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * The logged-in user's memberID (the chat id), or null when logged out.
     */
    public String getMemberId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getMemberID();
    }

    /**
     * The logged-in user's uid, or null when logged out.
     */
    public String getUid() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getUid();
    }
}

/*
 * Wraps the private preferences file NAME behind typed getters and setters, each setter opening
 * its own editor.
 */
package com.global.motortravel.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences with typed get and put; every put is applied at once.
 */
public class SharedPrefs {

    private static final String NAME = "motortravel_prefs";

    private final SharedPreferences preferences;

    private SharedPrefs(Context context) {
        // The application context keeps this wrapper from holding an Activity. Android caches
        // SharedPreferences per file name, so repeated getDefault calls share the same underlying
        // data.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getDefault(Context context) {
        return new SharedPrefs(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once, so a following get sees the value, then writes to disk in
        // the background without reporting failure.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}

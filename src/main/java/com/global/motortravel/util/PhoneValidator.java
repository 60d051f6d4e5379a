/*
 * Static regex checks for input fields: each method returns false on null and otherwise requires
 * the whole string to match its precompiled pattern.
 */
package com.global.motortravel.util;

import java.util.regex.Pattern;

/**
 * Checks for mobile numbers and user names.
 */
public class PhoneValidator {

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Chinese characters, letters, digits and underscores only (an empty name passes; its length
     * is checked by the caller).
     */
    private static final Pattern USERNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]*$");

    public static boolean isPhoneNumber(String phone) {
        // matches() tests the whole string, so "13812345678 " with a trailing space fails.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidUsername(String username) {
        return username != null && USERNAME.matcher(username).matches();
    }
}

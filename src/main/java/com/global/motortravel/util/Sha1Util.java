/*
 * Returns the SHA-1 digest of a string as 40 lowercase hex characters.
 */
package com.global.motortravel.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {

    /**
     * 返回字符串的SHA-1十六进制摘要
     */
    public static String sha1(String str) throws NoSuchAlgorithmException {
        MessageDigest sha;
        sha = MessageDigest.getInstance("SHA-1");// 采用SHA-1摘要算法
        // getBytes uses the platform default charset, so the digest depends on that encoding for
        // non-ASCII input.
        sha.update(str.getBytes());// str是要计算摘要的字符串
        byte[] hash = sha.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xFF maps a signed byte to 0 to 255; one-digit results get a leading 0,
            // e.g. 0x0A becomes "0a".
            String subStr = Integer.toHexString(0xFF & hash[i]);
            if (subStr.length() < 2) {
                hexString.append(0);
            }
            hexString.append(subStr);
        }
        return hexString.toString();
    }
}

/*
 * Helpers for the cache: MD5 digests rendered as uppercase hex, used to name files and check their
 * content, and an expiry test on times kept in seconds. A failed digest gives "".
 */
package com.ixtefen.android.ocha.framework.utils.gcache;

import android.util.Log;

import com.ixtefen.android.ocha.framework.utils.gcache.entry.ExpiringEntry;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A Cache Util
 *
 */
public class CacheUtil {
    private final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();


    protected static boolean matchesMd5(byte[] content, String md5) {
        // The comparison is case-sensitive, so md5 must be uppercase, as md5Hex makes it.
        return md5Hex(content).equals(md5);
    }

    protected static String md5String(String content) {
        try {
            return md5Hex(content.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e("CacheUtil", e.getLocalizedMessage());
        }
        return "";
    }


    protected static String md5Hex(byte[] content) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(content);
            return toHex(digest);
        } catch(NoSuchAlgorithmException e) {
            Log.e("CacheUtil", e.getLocalizedMessage());
        }
        return "";
    }


    private static String toHex(byte[] digest) {
        StringBuilder hex = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            // Masking drops the sign extension: byte 0xA3 (-93) shifts to a high nibble of 0x0A,
            // giving 'A', and its low nibble is 3, so the pair is "A3".
            hex.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            hex.append(HEX_DIGITS[b & 0x0f]);
        }
        return hex.toString();
    }


    protected static boolean isEntryExpired(ExpiringEntry entry) {
        return isExpired(entry.expireTime);
    }

    // expiredTime is in seconds
    protected static boolean isExpired(long expiredTime) {
        // Seconds become milliseconds; a time equal to now already counts as expired, and 0 always
        // does.
        return expiredTime * 1000 <= System.currentTimeMillis();
    }
}

package com.ixtefen.android.ocha.framework.utils;

import android.util.Base64;

import com.ixtefen.android.ocha.framework.utils.crypto.AesCipher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hashes, keys and encodings of the login and the LAN host protocol, used alike by the devices
 * that connect (slaves) and by the host, so both sides derive the same keys:
 * <ul>
 * <li>hash / sha256: SHA-256 of the UTF-8 text; toHex / hexStringToByteArray: lower-case hex;</li>
 * <li>encode / decode: Base64 without line breaks;</li>
 * <li>md5HexWithSalt (= hashPassword): the final password hash, hex of SHA-256(md5Hex(password) +
 * salt);</li>
 * <li>encrypt / decrypt: AES of the app's local key, as Base64 text. A host login token is kept
 * encrypted (generateToken); hashToken of the token that a device holds is the plain token the
 * host checks it against with decrypt.</li>
 * </ul>
 */
public final class CryptoUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The app's local AES key, the first 16 bytes of SHA-256 of this label.
     */
    private static final String LOCAL_KEY_LABEL = "ocha.local.token.key";

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final AtomicLong LAST_REQUEST_ID = new AtomicLong();

    private CryptoUtils() {
    }

    // ---- digests and encodings

    public static byte[] sha256(String text) {
        return digest("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] hash(String text) {
        return sha256(text);
    }

    /**
     * Hex of the SHA-256 of the bytes.
     */
    public static String hash(byte[] data) {
        return toHex(digest("SHA-256", data));
    }

    public static String md5Hex(String text) {
        return toHex(digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5(String text) {
        return md5Hex(text);
    }

    public static String md5HexWithSalt(String password, String salt) {
        return toHex(sha256(md5Hex(password) + salt));
    }

    public static String hashPassword(String password, String salt) {
        return md5HexWithSalt(password, salt);
    }

    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] hexStringToByteArray(String hex) {
        int length = hex.length() / 2;
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- keys and ids

    /**
     * A random 128-bit key.
     */
    public static byte[] generate128Key() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    /**
     * A request id unique in this process: the current time in milliseconds, or one more than the
     * last id when that is later.
     */
    public static long generateRequestId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_REQUEST_ID.get();
            long next = Math.max(now, last + 1);
            if (LAST_REQUEST_ID.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    // ---- local encryption

    public static String encrypt(String text) {
        try {
            return encode(localCipher().encrypt(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encrypted) {
        try {
            return new String(localCipher().decrypt(decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new host login token, encrypted; its plain value is random hex.
     */
    public static String generateToken() {
        return encrypt(toHex(generate128Key()));
    }

    public static String hashToken(String token) {
        return decrypt(token);
    }

    private static AesCipher localCipher() throws Exception {
        AesCipher cipher = new AesCipher();
        cipher.init(Arrays.copyOf(sha256(LOCAL_KEY_LABEL), 16));
        return cipher;
    }
}

package com.dalveren.d;

import java.io.IOException;

public final class Base64Decoder {
    private static char PAD_CHAR;
    private static char[] ENCODE_TABLE;
    private static byte[] DECODE_TABLE;
    
    static {
        Base64Decoder.PAD_CHAR = '=';
        Base64Decoder.DECODE_TABLE = new byte[128];
        Base64Decoder.ENCODE_TABLE = new char[64];
        for (int i = 0; i < 128; ++i) {
            Base64Decoder.DECODE_TABLE[i] = -1;
        }
        for (int j = 65; j <= 90; ++j) {
            Base64Decoder.DECODE_TABLE[j] = (byte)(j - 65);
        }
        for (int k = 97; k <= 122; ++k) {
            Base64Decoder.DECODE_TABLE[k] = (byte)(k - 97 + 26);
        }
        for (int l = 48; l <= 57; ++l) {
            Base64Decoder.DECODE_TABLE[l] = (byte)(l - 48 + 52);
        }
        Base64Decoder.DECODE_TABLE[43] = 62;
        Base64Decoder.DECODE_TABLE[47] = 63;
        for (int n = 0; n <= 25; ++n) {
            Base64Decoder.ENCODE_TABLE[n] = (char)(65 + n);
        }
        for (int index = 26, offset = 0; index <= 51; ++index, ++offset) {
            Base64Decoder.ENCODE_TABLE[index] = (char)(97 + offset);
        }
        for (int index = 52, offset = 0; index <= 61; ++index, ++offset) {
            Base64Decoder.ENCODE_TABLE[index] = (char)(48 + offset);
        }
        Base64Decoder.ENCODE_TABLE[62] = '+';
        Base64Decoder.ENCODE_TABLE[63] = '/';
    }
    
    private static boolean isWhitespace(final char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
    
    private static boolean isPadding(final char c) {
        return c == Base64Decoder.PAD_CHAR;
    }
    
    private static boolean isValidChar(final char c) {
        return c < '\u0080' && Base64Decoder.DECODE_TABLE[c] != -1;
    }
    
    private static int removeWhitespace(final char[] array) {
        if (array == null) {
            return 0;
        }
        int n = 0;
        for (int length = array.length, i = 0; i < length; ++i) {
            if (!isWhitespace(array[i])) {
                array[n++] = array[i];
            }
        }
        return n;
    }
    
    public static byte[] decode(final String s) {
        byte[] partial = null;
        if (s == null) {
            return null;
        }
        char[] array = s.toCharArray();
        final int length = removeWhitespace(array);
        if (length % 4 != 0) {
            return null;
        }
        final int quads = length / 4;
        if (quads == 0) {
            return new byte[0];
        }
        byte[] decoded = new byte[quads * 3];
        int quad = 0;
        int pos = 0;
        int out = 0;
        // every group but the last one carries no padding
        for (; quad < quads - 1; quad++) {
            final char c1 = array[pos++];
            if (!isValidChar(c1)) {
                return null;
            }
            final char c2 = array[pos++];
            if (!isValidChar(c2)) {
                return null;
            }
            final char c3 = array[pos++];
            if (!isValidChar(c3)) {
                return null;
            }
            final char c4 = array[pos++];
            if (!isValidChar(c4)) {
                return null;
            }
            final byte b1 = DECODE_TABLE[c1];
            final byte b2 = DECODE_TABLE[c2];
            final byte b3 = DECODE_TABLE[c3];
            final byte b4 = DECODE_TABLE[c4];
            decoded[out++] = (byte)(b1 << 2 | b2 >> 4);
            decoded[out++] = (byte)((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
            decoded[out++] = (byte)(b3 << 6 | b4);
        }
        final char c1 = array[pos++];
        if (isValidChar(c1)) {
            final char c2 = array[pos++];
            if (isValidChar(c2)) {
                final byte b1 = DECODE_TABLE[c1];
                final byte b2 = DECODE_TABLE[c2];
                final char c3 = array[pos];
                final char c4 = array[pos + 1];
                if (isValidChar(c3) && isValidChar(c4)) {
                    final byte b3 = DECODE_TABLE[c3];
                    final byte b4 = DECODE_TABLE[c4];
                    decoded[out] = (byte)(b1 << 2 | b2 >> 4);
                    decoded[out + 1] = (byte)((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
                    decoded[out + 2] = (byte)(b4 | b3 << 6);
                    return decoded;
                }
                if (isPadding(c3) && isPadding(c4)) {
                    if ((b2 & 0xF) != 0x0) {
                        return null;
                    }
                    final byte[] result = new byte[quad * 3 + 1];
                    System.arraycopy(decoded, 0, result, 0, quad * 3);
                    result[out] = (byte)(b1 << 2 | b2 >> 4);
                    return result;
                }
                if (!isPadding(c3) && isPadding(c4)) {
                    final byte b3 = DECODE_TABLE[c3];
                    if ((b3 & 0x3) != 0x0) {
                        return null;
                    }
                    partial = new byte[quad * 3 + 2];
                    System.arraycopy(decoded, 0, partial, 0, quad * 3);
                    partial[out] = (byte)(b1 << 2 | b2 >> 4);
                    partial[out + 1] = (byte)(b3 >> 2 & 0xF | (b2 & 0xF) << 4);
                }
            }
        }
        return partial;
    }
    
    public static byte[] decodeThrowing(final String s) throws IOException {
        return decode(s);
    }
}

package com.ixtefen.android.ocha.domain.util;

import java.util.Collection;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * Same as isEmpty; kept for the callers that check a field's text.
     */
    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * True for null and for text made only of whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * Joins the parts with the separator; null parts are written as "null", like String.join.
     */
    public static String join(Collection<? extends CharSequence> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            boolean first = true;
            for (CharSequence part : parts) {
                if (!first) {
                    sb.append(separator);
                }
                sb.append(part);
                first = false;
            }
        }
        return sb.toString();
    }
}

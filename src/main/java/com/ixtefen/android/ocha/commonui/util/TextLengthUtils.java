/*
 * Supplies an InputFilter that caps text length by counting only chars that are not combining
 * marks, so a base letter with stacked marks counts once. The filter counts the destination's
 * countable chars outside the range being replaced and subtracts them from the maximum. It then
 * accepts, trims or rejects the incoming text to fit what remains.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Text length limit that does not count combining marks.
 */

public class TextLengthUtils {

    /**
     * Checks a single UTF-16 char. Surrogate halves have type SURROGATE, so a supplementary
     * character counts as two.
     */
    private static boolean isCombiningMark(char c) {
        int type = Character.getType(c);
        return type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK ||
                type == Character.ENCLOSING_MARK;
    }

    private static int countNonCombining(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (!isCombiningMark(s.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts over [start, end). Indices past the end of the string are skipped, and an empty or
     * inverted range gives 0.
     */
    private static int countNonCombiningInRange(CharSequence s, int start, int end) {
        if (TextUtils.isEmpty(s) || start >= end || start >= s.length()) {
            return 0;
        }
        int count = 0;
        for (int i = start; i < end; i++) {
            if (i < s.length() && !isCombiningMark(s.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    public static class MaxLengthFilter implements InputFilter {
        private final int maxLength;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
            // Returning null accepts the input unchanged, "" rejects it, and any other value
            // replaces it. For maxLength 5, dest "abcd" and "xyz" inserted at the end, keep = 5 -
            // (4 - 0) = 1, which is less than 3, so "x" is returned.
            int keep = maxLength - (countNonCombining(dest) - countNonCombiningInRange(dest, destStart, destEnd));
            if (keep <= 0) {
                return "";
            } else if (keep >= countNonCombiningInRange(source, sourceStart, sourceEnd)) {
                return null; // keep original
            } else {
                // keep turns from a count into an end offset within source.
                keep += sourceStart;
                // Cutting just after a high surrogate would split a pair, so the cut moves back
                // one char. If that leaves nothing, the input is rejected.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == sourceStart) {
                        return "";
                    }
                }
                return source.subSequence(sourceStart, keep);
            }
        }
    }

}

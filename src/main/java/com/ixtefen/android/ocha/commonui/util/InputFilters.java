/*
 * Provides Android InputFilter implementations that check the text an edit would produce before
 * letting it through. Each filter builds a candidate string from dest, with the replaced range
 * swapped for the incoming source. It then returns null to accept the edit as typed, or "" to drop
 * the inserted text. The percentage filter can also return a substitute string, and unlike the
 * others it checks deletions too.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilters {

    /**
     * Accepts only all-digit text with a value of at most 65535; with "6553" in the field, typing
     * "6" gives 65536 and is rejected.
     */
    public static class PortInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // do nothing on backspace or remove
            if (end <= start) {
                return null;
            }

            String oldString = dest.toString();
            String possibleNewString = oldString.substring(0, dstart)
                    + source.subSequence(start, end)
                    + oldString.substring(dend);

            if (!TextUtils.isDigitsOnly(possibleNewString)) {
                return "";
            }

            // Ten or more digits can overflow Integer.valueOf, because maxLength is not enforced
            // here; such text is rejected.
            try {
                if (Integer.valueOf(possibleNewString) > 65535) {
                    return "";
                }
            } catch (NumberFormatException e) {
                return "";
            }

            return null;
        }
    }

    /**
     * Accepts partial IPv4 text while typing: one to four groups of one to three digits, each at
     * most 255, with a trailing dot allowed. "192.168." passes, while "1..2" and "256" fail.
     */
    public static class IpAddressInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // do nothing on backspace or remove
            if (end <= start) {
                return null;
            }

            String oldString = dest.toString();
            String possibleNewString = oldString.substring(0, dstart)
                    + source.subSequence(start, end)
                    + oldString.substring(dend);

            if (!possibleNewString.matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                return "";
            }

            // split drops the trailing empty part, so "10." yields just "10", and the regex
            // guarantees every remaining part is non-empty digits.
            String[] parts = possibleNewString.split("\\.");
            for (int i = 0; i < parts.length; i++) {
                if (Integer.valueOf(parts[i]) > 255) {
                    return "";
                }
            }

            return null;
        }
    }
    /**
     * 百分比输入过滤器
     */
    public static class PercentageInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                String sourceText = dest.toString();

                // The candidate is dest with the replaced range removed, then the whole source
                // inserted at dstart; start and end are not used.
                sourceText = sourceText.substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
                sourceText = sourceText.substring(0, dstart) + source.toString() + sourceText.substring(dstart, sourceText.length());
                // Returning "" still lets a deletion that empties the field go through, because
                // the replacement is already empty.
                if (TextUtils.isEmpty(sourceText)) {
                    return "";
                }
                if (sourceText.equals(".")) {
                    // The edit inserts "0." in place of the typed text, so typing "." into an
                    // empty field shows "0.".
                    return "0.";
                }
                // A leading zero without a dot is rejected, e.g. "05", while "0.5" passes.
                if (sourceText.startsWith("0") && sourceText.length() > 1 && !sourceText.contains(".")) {
                    return "";
                }
                final double d = Double.parseDouble(sourceText);
                // Bounds are inclusive: "100" passes and "100.5" fails.
                if (!(d >= 0 && d <= 100)) {
                    return "";
                }
                if (sourceText.contains(".")) {
                    // fraction includes the dot, so length > 3 means more than two decimals; "12.345"
                    // is rejected.
                    final String fraction = sourceText.substring(sourceText.indexOf("."));
                    if (fraction.length() > 3) {
                        return "";
                    }
                }
            } catch (final NumberFormatException ex) {
                return "";
            }
            return null;
        }
    }

    /**
     * Allows up to nine integer digits and up to six decimal digits; "123456789.123456" passes,
     * and a tenth integer digit fails. matches() covers the whole string, so a lone "." also
     * passes.
     */
    public static class DecimalInputFilter implements InputFilter {
        private final Pattern decimalPattern;

        public DecimalInputFilter() {
            decimalPattern = Pattern.compile("\\d{0,9}(\\.\\d{0,6})?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // do nothing on backspace or remove
            if (end <= start) {
                return null;
            }

            String oldString = dest.toString();
            String possibleNewString = oldString.substring(0, dstart)
                    + source.subSequence(start, end)
                    + oldString.substring(dend);

            Matcher matcher = decimalPattern.matcher(possibleNewString);
            if (matcher.matches()) {
                return null;
            } else {
                return "";
            }
        }
    }
}

/*
 * Validates and normalizes phone numbers for the country held in the static countryCode, default
 * 66. setCountryCode accepts only codes from the supported list. isValidPhoneNumber compiles a
 * country-specific regex on every call, and normalizePhoneNumber rewrites local numbers into
 * country-code form.
 */
package com.ixtefen.android.ocha.domain.util;

import java.util.Locale;
import java.util.regex.Pattern;

public class PhoneNumberUtils {

    private static final int[] supportedCountryCodes = {66, 84, 65};
    public static int countryCode = 66;

    /**
     * An unsupported code is ignored, and the previous countryCode stays in effect.
     */
    public static void setCountryCode(int countryCode) {
        for (int code : supportedCountryCodes) {
            if (code == countryCode) {
                PhoneNumberUtils.countryCode = code;
                return;
            }
        }
    }

    private static String buildPhonePattern() {
        String pattern;
        if (countryCode == 66) {
            // There are three alternatives: the country code plus a nonzero digit and eight more
            // digits; 65 plus eight digits; or a local number of 0, a nonzero digit and eight
            // digits. For example, "+66812345678" and "0812345678" both match.
            pattern = String.format(Locale.US, "^([+]?%d[1-9][0-9]{8})|([+]?65[0-9]{8})|(0[1-9][0-9]{8})$", countryCode);
        } else if (countryCode == 84) {
            // Vietnam, 9 or 10 digits leading with 0
            pattern = String.format(Locale.US, "^([+]?%d[1-9][0-9]{8,9})|([+]?65[0-9]{8})|(0[1-9][0-9]{8,9})$", countryCode);
        } else {
            // Reached for 65 among the supported codes. It is the same pattern as for 66, with the
            // code written in.
            pattern = String.format(Locale.US, "^([+]?66[1-9][0-9]{8})|([+]?65[0-9]{8})|(0[1-9][0-9]{8})$");
        }
        return pattern;
    }

    public static boolean isValidPhoneNumber(String phone) {
        try {
            String phonePattern = buildPhonePattern();
            Pattern phone_pattern = Pattern.compile(phonePattern);
            // matches() requires the whole string to fit one alternative. Null or empty input is
            // invalid.
            return !StringUtils.isEmpty(phone) && phone_pattern.matcher(phone).matches();
        } catch (Exception e) {
            // If building or compiling the pattern throws, any non-empty input is accepted.
            return !StringUtils.isEmpty(phone); // bypass the validation
        }
    }

    // always remove '+' or format with country code
    public static String normalizePhoneNumber(String phone) {
        if (!StringUtils.isEmpty(phone)) {
            if (phone.startsWith("00")) { // format: 001...
                return phone;
            } else if (phone.startsWith("+")) {
                // A leading plus is dropped without checking the rest, e.g. "+6591234567" gives
                // "6591234567".
                return phone.substring(1);
            } else if (countryCode == 66
                    && phone.startsWith("0")
                    && phone.length() == 10) {
                // format: 0xxxxxxxxxx to 66xxxxxxxxx
                return String.format(Locale.US, "%s%s", countryCode, phone.substring(1));
            } else if (countryCode == 84
                    && phone.startsWith("0")
                    && (phone.length() == 10 || phone.length() == 11)) {
                // format: 0xxxxxxxxxx to 84xxxxxxxxx for Vietnam
                phone = String.format(Locale.US, "%s%s", countryCode, phone.substring(1));
            }
        }
        // Reached with the input unchanged for null, empty, codes other than 66 and 84, or local
        // numbers of another length. For Vietnamese local numbers it returns the 84-prefixed form,
        // e.g. "0912345678" becomes "84912345678".
        return phone;
    }

}

package com.ixtefen.android.ocha.domain.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount in English words, as a tax invoice prints its total: 2319600 gives "Two million
 * three hundred nineteen thousand six hundred"; cents follow as "and 50/100".
 */
public final class AmountInWords {

    private static final String[] ONES = {"zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety"};
    private static final String[] SCALES = {"", "thousand", "million", "billion", "trillion", "quadrillion"};

    private AmountInWords() {
    }

    public static String toWords(BigDecimal amount) {
        if (amount == null) {
            return "";
        }
        BigDecimal value = amount.setScale(2, RoundingMode.HALF_UP);
        boolean negative = value.signum() < 0;
        value = value.abs();
        long whole = value.longValue();
        int cents = value.subtract(BigDecimal.valueOf(whole)).movePointRight(2).intValue();

        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append("minus ");
        }
        sb.append(wholeToWords(whole));
        if (cents > 0) {
            sb.append(" and ").append(String.format(java.util.Locale.US, "%02d", cents)).append("/100");
        }
        return Character.toUpperCase(sb.charAt(0)) + sb.substring(1);
    }

    private static String wholeToWords(long number) {
        if (number == 0) {
            return ONES[0];
        }
        StringBuilder sb = new StringBuilder();
        int scale = 0;
        while (number > 0) {
            int group = (int) (number % 1000);
            if (group > 0) {
                String words = groupToWords(group) + (SCALES[scale].isEmpty() ? "" : " " + SCALES[scale]);
                sb.insert(0, sb.length() > 0 ? words + " " : words);
            }
            number /= 1000;
            scale++;
        }
        return sb.toString();
    }

    private static String groupToWords(int group) {
        StringBuilder sb = new StringBuilder();
        int hundreds = group / 100;
        int rest = group % 100;
        if (hundreds > 0) {
            sb.append(ONES[hundreds]).append(" hundred");
        }
        if (rest > 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (rest < 20) {
                sb.append(ONES[rest]);
            } else {
                sb.append(TENS[rest / 10]);
                if (rest % 10 > 0) {
                    sb.append('-').append(ONES[rest % 10]);
                }
            }
        }
        return sb.toString();
    }
}

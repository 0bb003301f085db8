/*
 * Turns BigDecimal amounts into display strings with comma grouping and an appended currency
 * symbol, and supplies labels for three preset amounts. Both DecimalFormat instances share one
 * symbols object set up once in the static block. The amount methods pass values through
 * RoundingUtils before formatting. The Context-based variants return a string-resource placeholder
 * when there is no positive amount.
 */
package com.ixtefen.android.ocha.commonui.util;

import com.ochapos.vn.R;
import android.content.Context;

import com.ixtefen.android.ocha.domain.util.RoundingUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;


public class CurrencyFormatter {
    /**
     * The pattern has no fraction part, so digits are printed as whole units with grouping; for
     * example 1234.5 becomes "1,234" under DecimalFormat's default half-even rounding.
     */
    private static DecimalFormat formatter = new DecimalFormat("###,###,##0");

    /**
     * Same pattern and symbols as formatter, so both branches of formatAmountSigned produce the
     * same digits.
     */
    private static DecimalFormat groupingFormatter = new DecimalFormat("###,###,##0");

    /**
     * Appended after the amount because isSymbolPrefixed returns false; it is public and
     * non-final, so any caller can change it for all later output.
     */
    public static String currencySymbol = "₫";

    static {
        // Fixes comma grouping and dot decimal separators so output does not follow the device
        // locale; the same symbols object is applied to both formatters.
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(",".charAt(0));
        symbols.setDecimalSeparator(".".charAt(0));
        formatter.setDecimalFormatSymbols(symbols);
        groupingFormatter.setDecimalFormatSymbols(symbols);
    }

    private static final BigDecimal[] ratios = new BigDecimal[]{new BigDecimal(1.0), new BigDecimal(0.5), new BigDecimal(0.25)};
    /**
     * Index order here defines label order and the index returned by indexOfPresetAmount.
     */
    private static final BigDecimal[] presetAmounts = new BigDecimal[]{new BigDecimal(1000), new BigDecimal(500), new BigDecimal(200)};

    public static String formatZero() {
        // Produces "0.00" with the symbol appended, unlike formatAmountSigned, which would print
        // "0".
        return withCurrencySymbol("0.00");
    }

    public static int getSymbolLength() {
        return currencySymbol.length();
    }

    public static boolean isSymbolPrefixed() {
        return false;
    }

    public static String withCurrencySymbol(String amount) {
        if (isSymbolPrefixed()) {
            return currencySymbol + amount;
        }
        return amount + currencySymbol;
    }

    /**
     * Uses BigDecimal.toString rather than the formatter, so labels have no grouping, e.g. "1000"
     * followed by the symbol.
     */
    public static String[] getPresetAmountLabels() {
        return new String[]{
                presetAmounts[0] + currencySymbol,
                presetAmounts[1] + currencySymbol,
                presetAmounts[2] + currencySymbol,
        };
    }

    public static String[] getPresetAmountStrings() {
        return new String[]{
                String.valueOf(presetAmounts[0]),
                String.valueOf(presetAmounts[1]),
                String.valueOf(presetAmounts[2]),
        };
    }

    /**
     * Compares numerically with compareTo, so "500.00" matches index 1; an amount not in the list
     * falls back to index 0, and a non-numeric string throws NumberFormatException.
     */
    public static int indexOfPresetAmount(String amount) {
        BigDecimal bigDecimal = new BigDecimal(amount);
        for (int i = 0; i < presetAmounts.length; i++) {
            if (presetAmounts[i].compareTo(bigDecimal) == 0) {
                return i;
            }
        }
        return 0;
    }

    public static String formatPercentage(Context context, BigDecimal amount) {
        if (context == null) {
            return "";
        }
        if (amount != null && amount.compareTo(BigDecimal.ZERO) > 0) {
            // For example 12.345 becomes "12.35%", 10.50 becomes "10.5%", and 20 becomes 20.00,
            // then 2E+1, then "20%" through toPlainString.
            return amount.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "%";
        } else {
            return context.getString(R.string.oc_label_variable_x, "%");
        }
    }

    public static String formatAmountOrPlaceholder(Context context, BigDecimal amount) {
        if (context == null) {
            return "";
        }
        // Zero or negative amounts show the placeholder resource with the currency symbol instead
        // of a number.
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            return context.getString(R.string.oc_label_variable_x, currencySymbol);
        } else {
            return formatGroupedAmount(amount);
        }
    }

    public static String formatAmount(BigDecimal amount) {
        // Rounding first means a value that rounds to zero gets the literal "0.00" instead of the
        // formatter's "0"; no symbol is added on either path.
        amount = RoundingUtils.roundToDisplayScale(amount);
        if (amount == null || amount.compareTo(BigDecimal.ZERO) == 0) {
            return "0.00";
        }
        return formatter.format(amount);
    }

    public static String formatGroupedAmount(BigDecimal amount) {
        return formatAmountSigned(amount, true);
    }

    public static String formatIfPlaceholder(Context context, String text) {
        if (text == null) {
            return null;
        }
        // Maps the placeholder label back to "0" plus the symbol; unlike the other Context
        // methods, context must be non-null here.
        if (text.equals(context.getString(R.string.oc_label_variable))) {
            return withCurrencySymbol("0");
        }
        return text;
    }

    public static String formatAmountSigned(BigDecimal amount, boolean useGrouping) {
        // Null counts as zero. A negative value is formatted by its absolute value with "- " in
        // front, so -1500 gives "- 1,500" followed by the symbol.
        amount = RoundingUtils.roundToDisplayScale(amount == null ? BigDecimal.ZERO : amount);
        if (amount.compareTo(BigDecimal.ZERO) < 0) {
            return "- " + (useGrouping
                    ? withCurrencySymbol(groupingFormatter.format(amount.negate()))
                    : withCurrencySymbol(formatter.format(amount.negate()))
            );
        } else {
            return useGrouping
                    ? withCurrencySymbol(groupingFormatter.format(amount))
                    : withCurrencySymbol(formatter.format(amount))
                    ;
        }
    }

    public static String formatRoundedAmount(BigDecimal amount) {
        // Same shape as the ungrouped branch of formatAmountSigned, but rounds through
        // roundToDisplayScaleHalfEven instead.
        amount = RoundingUtils.roundToDisplayScaleHalfEven(amount == null ? BigDecimal.ZERO : amount);
        if (amount.compareTo(BigDecimal.ZERO) < 0) {
            return "- " + withCurrencySymbol(formatter.format(amount.negate()));
        } else {
            return withCurrencySymbol(formatter.format(amount));
        }
    }

    public static String formatDecimal(BigDecimal amount) {
        // No rounding step and no symbol: the shared formatter is applied directly.
        return formatter.format(amount);
    }
}

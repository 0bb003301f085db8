/*
 * Holds process-wide currency settings as static state: the decimal scale, default 2, and a
 * currency string, default empty. The setters overwrite both without validation.
 */
package com.ixtefen.android.ocha.domain.util;

public class CurrencyConfig {
    private static int scale = 2;
    private static String currency = "";

    public static void setScale(int currencyScale) {
        scale = currencyScale;
    }

    public static int getScale() {
        return scale;
    }

    public static void setCurrency(String currencyValue) {
        currency = currencyValue;
    }

    public static String getCurrency() {
        return currency;
    }
}

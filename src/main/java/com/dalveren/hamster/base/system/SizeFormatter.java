package com.dalveren.hamster.base.system;

import java.util.Locale;

/**
 * Prints a ratio or size with two decimals, e.g. 4.0 as "4.00".
 */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}

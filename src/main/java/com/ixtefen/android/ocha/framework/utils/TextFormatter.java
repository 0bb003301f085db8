package com.ixtefen.android.ocha.framework.utils;

import android.text.Editable;

/**
 * First step of the amount fields' text watchers: an amount typed as a bare decimal point gets its
 * leading zero, so ".5" becomes "0.5".
 */
public final class TextFormatter {

    public static final TextFormatter INSTANCE = new TextFormatter();
    public static final Companion Companion = new Companion();

    private TextFormatter() {
    }

    /**
     * value is the field's text without currency symbol, unit or grouping.
     */
    public void adjustEditable(Editable editable, String value) {
        Companion.formatInput(editable, value);
    }

    public static final class Companion {
        private Companion() {
        }

        public void formatInput(Editable editable, String value) {
            if (value == null || !value.startsWith(".")) {
                return;
            }
            int dotIndex = editable.toString().indexOf('.');
            if (dotIndex >= 0) {
                editable.insert(dotIndex, "0");
            }
        }
    }
}

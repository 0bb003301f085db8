/*
 * Displays a price written through CurrencyFormatter.formatGroupedAmount and reads it back by
 * stripping the symbol and grouping commas.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;

import java.math.BigDecimal;

public class OcPriceTextView extends OcTextView {

    public OcPriceTextView(Context context) {
        this(context, null);
    }

    public OcPriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcPriceTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The currency symbol and grouping commas are stripped;
     * BigDecimal throws on other characters. Empty text gives zero.
     */
    public BigDecimal getPrice() {
        // Example: 1,234.50 with the symbol reads back as 1234.50, keeping a scale of two.
        String priceRaw = getText().toString().replace(CurrencyFormatter.currencySymbol, "").replace(",", "");
        if (!TextUtils.isEmpty(priceRaw)) {
            return new BigDecimal(priceRaw);
        }
        return BigDecimal.ZERO;
    }

    public void setPrice(BigDecimal price) {
        // No null check here, unlike OcPriceEditText.setPrice; the value goes straight to
        // formatGroupedAmount.
        setText(CurrencyFormatter.formatGroupedAmount(price));
    }
}

/*
 * Adapts an optional fee for display as a discount, giving a language-dependent name and its
 * value, with empty-text and zero fallbacks when the fee is null.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.domain.interactor.order.response.FoodyFee;
import com.ixtefen.android.ocha.presentation.app.OchaApp;

import java.math.BigDecimal;

public class DiscountDisplay {

    public FoodyFee discount;

    public DiscountDisplay(FoodyFee discount) {
        this.discount = discount;
    }

    public String getName() {
        if (discount != null) {
            // With the app language "en" the fee's text field is shown, otherwise its name field.
            if (OchaApp.getInstance().getLanguage().equals("en")) {
                return discount.text;
            }
            return discount.name;
        }

        return "";
    }

    public BigDecimal getValue() {
        if (discount != null) {
            return discount.value;
        }

        return BigDecimal.ZERO;
    }
}

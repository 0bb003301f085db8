/*
 * Adapts an optional extra fee for display, giving a name picked by the app's current language and
 * a value, with an empty name and a zero value when no fee was given.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.domain.interactor.order.delivery.ExtraFee;
import com.ixtefen.android.ocha.presentation.app.OchaApp;

import java.math.BigDecimal;

public class ChargeDisplay {

    private ExtraFee charge;

    public ChargeDisplay(ExtraFee charge) {
        this.charge = charge;
    }

    public String getName() {
        if (charge != null) {
            // Only the exact code "en" selects the English text; any other language gets the
            // default text.
            if (OchaApp.getInstance().getLanguage().equals("en")) {
                return charge.getTextEn();
            }
            return charge.getText();
        }

        return "";
    }

    public BigDecimal getValue() {
        if (charge != null) {
            return charge.getValue();
        }

        return BigDecimal.ZERO;
    }
}

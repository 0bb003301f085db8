/*
 * Builds a labelled payment amount for display: a bullet, the formatted label of the payment type
 * and, when digits are given, a suffix with the last card digits. Card-like types show the digits
 * behind a masked card-number group.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import android.text.TextUtils;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.PaymentTypeFormatter;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.presentation.app.OchaApp;

import java.math.BigDecimal;

public class PaymentLine {

    private BigDecimal amount = BigDecimal.ZERO;

    private String label;

    private int paymentType;

    public PaymentLine(int paymentType, String last4Digits, BigDecimal amount) {
        this.paymentType = paymentType;
        this.amount = amount;

        this.label = "\u2022  " + PaymentTypeFormatter.getLabel(OchaApp.getInstance().getLocalizedContext(),
                CommonUtils.isDisabledFlag(), this.paymentType);

        // Null or empty digits leave the label as the bullet plus the type label.
        if (!TextUtils.isEmpty(last4Digits)) {
            // Visa, Mastercard, ATM and JCB types show the digits after a masked group, e.g.
            // "(**** **** **** 1234)". Other types show them bare in parentheses, e.g. "(1234)".
            if (paymentType == OrderPaymentType.PAY_VISACARD.id
                    || paymentType == OrderPaymentType.PAY_MASTERCARD.id
                    || paymentType == OrderPaymentType.PAY_ATM.id
                    || paymentType == OrderPaymentType.PAY_JCB.id) {
                this.label += " (**** **** **** " + last4Digits + ")";
            } else {
                this.label += " (" + last4Digits + ")";
            }

        }
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }
}

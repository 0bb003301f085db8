/*
 * Immutable value describing one payment line: its payment type, amount to pay, rounding, amount
 * collected, tips and a reference string. Every field is set once in the constructor and only read
 * afterwards. Nothing here checks for null or ties the amounts to one another. SplitPayment holds
 * a list of these, but PaymentLedger.addPayment builds its SplitPayment with no details list.
 */
package com.ixtefen.android.ocha.domain.interactor.payment;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;

import java.math.BigDecimal;

public final class PaymentDetail {
    private final OrderPaymentType paymentType;
    private final BigDecimal moneyToPay;
    private final BigDecimal moneyRounding;
    private final BigDecimal moneyCollected;
    private final BigDecimal moneyTips;
    private final String reference;

    public PaymentDetail(OrderPaymentType orderPaymentType, BigDecimal moneyToPay, BigDecimal moneyRounding, BigDecimal moneyCollected, BigDecimal moneyTips, String reference) {
        this.paymentType = orderPaymentType;
        this.moneyToPay = moneyToPay;
        this.moneyRounding = moneyRounding;
        this.moneyCollected = moneyCollected;
        this.moneyTips = moneyTips;
        this.reference = reference;
    }

    public final OrderPaymentType getPaymentType() {
        return this.paymentType;
    }

    public final BigDecimal getMoneyToPay() {
        return this.moneyToPay;
    }

    public final BigDecimal getMoneyRounding() {
        return this.moneyRounding;
    }

    public final BigDecimal getMoneyCollected() {
        return this.moneyCollected;
    }

    public final BigDecimal getMoneyTips() {
        return this.moneyTips;
    }

    public final String getReference() {
        return this.reference;
    }
}

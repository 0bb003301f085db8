/*
 * One part of a split bill: the items it covers, the payment type, the payable, to-pay, collected
 * and tip amounts, plus an optional order, memo, discount and list of payment details. Most fields
 * are fixed at construction. Only the order and the discount can be replaced later, and
 * PaymentLedger.addPayment uses the order setter to attach an order to its newest payment.
 */
package com.ixtefen.android.ocha.domain.interactor.payment;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.promotion.model.PrintLog;

import java.math.BigDecimal;
import java.util.List;

public final class SplitPayment {
    private final List<CartItem> items;
    private final OrderPaymentType paymentType;
    private final BigDecimal moneyPayable, moneyToPay, moneyCollected, moneyTips;
    private TaxInvoice order;
    private String memo;
    private PrintLog discount;
    private final List<PaymentDetail> details;
    private String reference;
    private String notes = "";

    public SplitPayment(List<? extends CartItem> itemsToPay, OrderPaymentType orderPaymentType, BigDecimal moneyPayable, BigDecimal moneyToPay, BigDecimal moneyCollected, BigDecimal moneyTips, TaxInvoice order, String memo, PrintLog discount, List<PaymentDetail> details) {
        // Unchecked cast of the caller's list. The same list object is kept, not copied, so
        // changes its owner makes show through getItems.
        this.items = (List<CartItem>) itemsToPay;
        this.paymentType = orderPaymentType;
        this.moneyPayable = moneyPayable;
        this.moneyToPay = moneyToPay;
        this.moneyCollected = moneyCollected;
        this.moneyTips = moneyTips;
        this.order = order;
        this.memo = memo;
        this.discount = discount;
        this.details = details;
        // The reference always starts empty, because the constructor takes no value for it.
        this.reference = "";
    }

    public final List<CartItem> getItems() {
        return this.items;
    }

    public final OrderPaymentType getPaymentType() {
        return this.paymentType;
    }

    public final void setOrder(TaxInvoice taxInvoice) {
        this.order = taxInvoice;
    }

    public final BigDecimal getMoneyCollected() {
        return this.moneyCollected;
    }

    public final BigDecimal getMoneyTips() {
        return this.moneyTips;
    }

    public final TaxInvoice getOrder() {
        return this.order;
    }

    public final String getMemo() {
        return this.memo;
    }

    public final void setDiscount(PrintLog printLog) {
        this.discount = printLog;
    }

    public final PrintLog getDiscount() {
        return this.discount;
    }

    public final List<PaymentDetail> getDetails() {
        return this.details;
    }
}

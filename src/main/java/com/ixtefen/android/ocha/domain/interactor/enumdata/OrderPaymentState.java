package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * State of an order payment: paid, partly or fully refunded.
 */
public enum OrderPaymentState {
    PAY_STATE_NA(0),
    PAY_PAID(1),
    PAY_PARTIAL_REFUND(2),
    PAY_FULL_REFUND(3);

    public final int id;

    OrderPaymentState(int id) {
        this.id = id;
    }
}

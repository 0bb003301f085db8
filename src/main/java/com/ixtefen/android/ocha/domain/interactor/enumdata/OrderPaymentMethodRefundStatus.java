package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Status of a refund of a payment method; STATUS_NA is a refund that needs no online confirmation (counted as done).
 */
public enum OrderPaymentMethodRefundStatus {
    STATUS_NA(0),
    STATUS_PENDING(1),
    STATUS_SUCCEEDED(2),
    STATUS_FAILED(3);

    public final int id;

    OrderPaymentMethodRefundStatus(int id) {
        this.id = id;
    }
}

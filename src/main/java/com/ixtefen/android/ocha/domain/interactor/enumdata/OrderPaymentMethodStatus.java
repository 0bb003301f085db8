/*
 * Payment method states with fixed int ids; ids run 0 to 7 then jump to 100 for network failure,
 * so read id, not ordinal.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

public enum OrderPaymentMethodStatus {
    STATUS_NA(0),
    STATUS_INIT(1),
    STATUS_SUCCEEDED(2),
    STATUS_PENDING(3),
    STATUS_FAILED(4),
    STATUS_CANCELED(5),
    STATUS_REFUNDED(6),
    STATUS_REFUND_PENDING(7),
    STATUS_NETWORK_FAIL(100);

    public final int id;

    OrderPaymentMethodStatus(int id) {
        this.id = id;
    }
}

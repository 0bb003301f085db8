package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentUpdate;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;

/**
 * An e-payment update from the server: for the payment being charged it goes to the charge page
 * (CHARGE_PAGE), otherwise it is a notification (NOTIFICATION). paymentMethod is the update's
 * payment method.
 */
public class EPaymentEvent {

    public enum PurposeType {
        CHARGE_PAGE,
        NOTIFICATION
    }

    public final OnlinePaymentUpdate payment;
    public final OrderPaymentMethod paymentMethod;
    public final PurposeType purpose;

    public EPaymentEvent(OnlinePaymentUpdate payment, PurposeType purpose) {
        this.payment = payment;
        this.paymentMethod = payment != null ? payment.getOrderPaymentMethod() : null;
        this.purpose = purpose;
    }
}

/*
 * Serializable holder with no logic: the first group of fields describes a payment that can be
 * refunded (ids, type, paid and refundable amounts, sequence), the second the refund type, amount,
 * name, reference and reason chosen for it, plus two option flags and the payment's methods.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RefundInfo implements Serializable{

    public String paymentId;
    public String paymentMethodId;
    public int paymentType;
    public BigDecimal paymentValue;
    public BigDecimal refundableValue;
    public int sequence;

    public int refundType;
    public int refundPaymentType;
    public BigDecimal refundValue;
    public String name;
    public String customerRef;
    public String reason;

    public boolean isAllowSelectingRefundType = false;
    public boolean isSplitAmount = false;

    public List<OrderPaymentMethod> paymentMethods;
}

/*
 * Carries one online payment update as Gson reads it: status, messages, order id, payment method,
 * receipt number and amount to pay. Several Java fields have names unlike their JSON keys, and
 * each getter is named after the JSON key rather than the field. Check the SerializedName on each
 * field when mapping data. equals, hashCode and toString cover all seven fields.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class OnlinePaymentUpdate {

    @SerializedName("payment_status")
    private int status;

    @SerializedName("payment_message")
    private String message;
    @SerializedName("payment_message_localize")
    private String messageLocalize;
    /**
     * The JSON key order_id fills orderCid, and getOrderId returns it as a long.
     */
    @SerializedName("order_id")
    private long orderCid;

    @SerializedName("order_payment_method")
    private OrderPaymentMethod orderPaymentMethod;

    @SerializedName("receipt_number_v2")
    private String refNumber;
    /**
     * money_to_pay is read into a BigDecimal, which keeps the scale sent in the JSON.
     */
    @SerializedName("money_to_pay")
    private BigDecimal amount;

    public final int getPaymentStatus() {
        return this.status;
    }

    public final String getPaymentMessage() {
        return this.message;
    }

    public final String getPaymentMessageLocalize() {
        return this.messageLocalize;
    }
    public final long getOrderId() {
        return orderCid;
    }

    public final OrderPaymentMethod getOrderPaymentMethod() {
        return this.orderPaymentMethod;
    }

    public final String getReceiptNumberV2() {
        return this.refNumber;
    }

    public final BigDecimal getMoneyToPay() {
        return this.amount;
    }

    /**
     * Fields are checked in declaration order. The amount goes through BigDecimal.equals, which
     * also compares scale, so an update with 1.0 and another with 1.00 are not equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OnlinePaymentUpdate)) {
            return false;
        } else {
            OnlinePaymentUpdate that = (OnlinePaymentUpdate) other;
            if (this.status != that.status) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.messageLocalize, that.messageLocalize)) {
                return false;
            } else if (this.orderCid != that.orderCid) {
                return false;
            } else if (!Intrinsics.areEqual(this.orderPaymentMethod, that.orderPaymentMethod)) {
                return false;
            } else if (!Intrinsics.areEqual(this.refNumber, that.refNumber)) {
                return false;
            } else if (!Intrinsics.areEqual(this.amount, that.amount)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Folds the seven fields with the multiply-by-31 step, in the same order as equals.
     */
    public final int hashCode() {
        return (((((Integer.hashCode(this.status) * 31 + this.message.hashCode()) * 31
                + this.messageLocalize.hashCode()) * 31 + Long.hashCode(this.orderCid)) * 31
                + this.orderPaymentMethod.hashCode()) * 31 + this.refNumber.hashCode()) * 31
                + this.amount.hashCode();
    }

    public final String toString() {
        return "OnlinePaymentUpdate(status=" + this.status + ", message=" + this.message + ", messageLocalize=" + this.messageLocalize + ", orderCid=" + this.orderCid + ", orderPaymentMethod=" + this.orderPaymentMethod + ", refNumber=" + this.refNumber + ", amount=" + this.amount + ')';
    }
}

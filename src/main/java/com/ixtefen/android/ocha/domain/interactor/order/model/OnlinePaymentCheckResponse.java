/*
 * Holds a payment-status check reply read by Gson. It adds a status code, a message, a localized
 * message and a payment method to the ApiResponse base. Getters expose the first three fields.
 * equals, hashCode and toString let the reply behave as a value over all four fields.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class OnlinePaymentCheckResponse extends ApiResponse {

    @SerializedName("payment_status")
    private int status;

    @SerializedName("payment_message")
    private String message;
    @SerializedName("payment_message_localize")
    private String messageLocalize;
    @SerializedName("order_payment_method")
    private OrderPaymentMethod orderPaymentMethod;

    public final int getPaymentStatus() {
        return this.status;
    }

    public final String getPaymentMessage() {
        return this.message;
    }

    public final String getPaymentMessageLocalize() {
        return this.messageLocalize;
    }


    /**
     * Compares only the four fields declared here and none from ApiResponse. Intrinsics.areEqual
     * treats two nulls as equal, so two replies that both lack a message still match.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OnlinePaymentCheckResponse)) {
            return false;
        } else {
            OnlinePaymentCheckResponse that = (OnlinePaymentCheckResponse) other;
            if (this.status != that.status) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else if (!Intrinsics.areEqual(this.messageLocalize, that.messageLocalize)) {
                return false;
            } else if (!Intrinsics.areEqual(this.orderPaymentMethod, that.orderPaymentMethod)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Folds the fields with the usual multiply-by-31 step, in the same order as equals, so replies
     * that equals calls equal get the same hash.
     */
    public final int hashCode() {
        return ((Integer.hashCode(this.status) * 31 + this.message.hashCode()) * 31
                + this.messageLocalize.hashCode()) * 31 + this.orderPaymentMethod.hashCode();
    }

    public final String toString() {
        return "OnlinePaymentCheckResponseModel(status=" + this.status + ", message=" + this.message + ", messageLocalize=" + this.messageLocalize + ", orderPaymentMethod=" + this.orderPaymentMethod + ')';
    }

}

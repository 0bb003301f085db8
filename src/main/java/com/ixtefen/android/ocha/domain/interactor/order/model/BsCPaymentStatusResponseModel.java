/*
 * Response carrying a payment status code, a message and a localized message, which Gson fills
 * from the payment_* keys on top of the fields inherited from ApiResponse. The class has no
 * setters, so the getters give read-only access to what was deserialized. Only these three fields
 * count in equals and hashCode, so two responses that differ only in inherited ApiResponse state
 * compare equal.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class BsCPaymentStatusResponseModel extends ApiResponse
{
    /**
     * Because status is a primitive int, it stays 0 when the key is absent from the JSON.
     */
    @SerializedName("payment_status")
    private int status;

    @SerializedName("payment_message")
    private String message;

    @SerializedName("payment_message_localize")
    private String messageLocalize;

    public final int getStatus()
    {
        return this.status;
    }

    public final String getMessage()
    {
        return this.message;
    }

    public final String getMessageLocalize()
    {
        return this.messageLocalize;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BsCPaymentStatusResponseModel)) {
            return false;
        }
        BsCPaymentStatusResponseModel bsCPaymentStatusResponseModel = (BsCPaymentStatusResponseModel) obj;
        // status is compared by value, and the two strings are compared null-safely through
        // Intrinsics.areEqual.
        return this.status == bsCPaymentStatusResponseModel.status && Intrinsics.areEqual(this.message, bsCPaymentStatusResponseModel.message) && Intrinsics.areEqual(this.messageLocalize, bsCPaymentStatusResponseModel.messageLocalize);
    }

    public int hashCode()
    {
        // message and messageLocalize may be null and then hash to 0, just as equals compares
        // them null-safely.
        return (((Integer.hashCode(this.status) * 31) + (this.message == null ? 0 : this.message.hashCode())) * 31) + (this.messageLocalize == null ? 0 : this.messageLocalize.hashCode());
    }

    public String toString()
    {
        return "BsCPaymentResponseModel(status=" + this.status + ", message=" + this.message + ", messageLocalize=" + this.messageLocalize + ")";
    }
}

/*
 * Immutable Gson request body that names an order payment method cid and an integer payment type.
 * equals, hashCode and toString treat both fields as its value.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class OnlinePaymentCheckRequestModel
{
    @SerializedName("order_payment_method_cid")
    private final String paymentMethodCid;

    @SerializedName("payment_type")
    private final int paymentType;

    public OnlinePaymentCheckRequestModel(String paymentMethodCid, int paymentType)
    {
        // Only the cid is null-checked, because paymentType is a primitive and cannot be null.
        Intrinsics.checkNotNullParameter(paymentMethodCid, "paymentMethodCid");
        this.paymentMethodCid = paymentMethodCid;
        this.paymentType = paymentType;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnlinePaymentCheckRequestModel)) {
            return false;
        }
        OnlinePaymentCheckRequestModel onlinePaymentCheckRequestModel = (OnlinePaymentCheckRequestModel) obj;
        return Intrinsics.areEqual(this.paymentMethodCid, onlinePaymentCheckRequestModel.paymentMethodCid) && this.paymentType ==onlinePaymentCheckRequestModel.paymentType;
    }

    public int hashCode()
    {
        // For example, a cid hash of 10 and a payment type of 3 give 10*31 + Integer.hashCode(3) =
        // 310 + 3 = 313.
        return (this.paymentMethodCid.hashCode() * 31) + Integer.hashCode(this.paymentType);
    }

    public String toString()
    {
        return "OnlinePaymentCheckRequestModel(paymentMethodCid=" + this.paymentMethodCid + ", paymentType=" + this.paymentType + ")";
    }
}

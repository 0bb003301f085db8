/*
 * Immutable Gson request body holding a payment method cid and a payment amount. It has the same
 * keys as BsCPaymentRequestModel except that it has no buyer_code.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import kotlin.jvm.internal.Intrinsics;

public final class CsBPaymentRequestModel
{
    @SerializedName("order_payment_method_cid")
    private final String opmCid;

    @SerializedName("payment_amount")
    private final BigDecimal amount;

    public CsBPaymentRequestModel(String opmCid, BigDecimal amount)
    {
        // Null arguments fail here, which lets hashCode dereference both fields directly.
        Intrinsics.checkNotNullParameter(opmCid, "opmCid");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.opmCid = opmCid;
        this.amount = amount;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CsBPaymentRequestModel)) {
            return false;
        }
        CsBPaymentRequestModel csBPaymentRequestModel = (CsBPaymentRequestModel) obj;
        return Intrinsics.areEqual(this.opmCid, csBPaymentRequestModel.opmCid) && Intrinsics.areEqual(this.amount, csBPaymentRequestModel.amount);
    }

    public int hashCode()
    {
        // For example, an opmCid hash of 5 and an amount hash of 7 give 5*31 + 7 = 162.
        return(this.opmCid.hashCode() * 31) + this.amount.hashCode();
    }

    public String toString()
    {
        return "CsBPaymentRequestModel(opmCid=" + this.opmCid + ", amount=" + this.amount + ")";
    }
}

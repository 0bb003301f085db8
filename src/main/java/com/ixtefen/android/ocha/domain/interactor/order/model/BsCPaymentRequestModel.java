/*
 * Immutable request body that pairs an order payment method cid, a payment amount and a buyer
 * code. Gson serializes it under the snake_case keys given on each field, and equals, hashCode and
 * toString treat all three fields as its value.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import kotlin.jvm.internal.Intrinsics;

public final class BsCPaymentRequestModel
{
    @SerializedName("order_payment_method_cid")
    private final String opmCid;

    @SerializedName("payment_amount")
    private final BigDecimal amount;

    @SerializedName("buyer_code")
    private final String buyerCode;

    public BsCPaymentRequestModel(String opmCid, BigDecimal amount, String code)
    {
        // All three arguments are rejected here if null, so hashCode can call hashCode on each
        // field without a null guard.
        Intrinsics.checkNotNullParameter(opmCid, "opmCid");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(code, "code");
        this.opmCid = opmCid;
        this.amount = amount;
        this.buyerCode = code;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BsCPaymentRequestModel)) {
            return false;
        }
        BsCPaymentRequestModel bsCPaymentRequestModel = (BsCPaymentRequestModel) obj;
        return Intrinsics.areEqual(this.opmCid, bsCPaymentRequestModel.opmCid) && Intrinsics.areEqual(this.amount, bsCPaymentRequestModel.amount) && Intrinsics.areEqual(this.buyerCode, bsCPaymentRequestModel.buyerCode);
    }

    public int hashCode()
    {
        // Fields are combined in order with the multiplier 31: hashes a, b and c give (a*31 +
        // b)*31 + c. BigDecimal equality and hash depend on scale, so amounts 1.0 and 1.00 are not
        // equal here.
        return (((this.opmCid.hashCode() * 31) + this.amount.hashCode()) * 31) + this.buyerCode.hashCode();
    }

    public String toString()
    {
        // The label prints buyerCode as code, the constructor's parameter name.
        return "BsCPaymentRequestModel(opmCid=" + this.opmCid + ", amount=" + this.amount + ", code=" + this.buyerCode + ")";
    }
}

/*
 * One payment type's count and total BigDecimal amount; payment_type is a numeric code that stays
 * 0 when the key is absent.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PaymentItem {
    @SerializedName("count") public int count;
    @SerializedName("amount") public BigDecimal amount;
    @SerializedName("payment_type") public int paymentType;
}

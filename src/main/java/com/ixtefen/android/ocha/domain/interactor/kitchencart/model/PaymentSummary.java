/*
 * Gson model of a payment summary: count, which stays 0 when its key is absent, a total amount,
 * and lists of regular and split payments.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class PaymentSummary {

    @SerializedName("count")
    public int count = 0;
    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("payments")
    public List<PaymentItem> payments;
    @SerializedName("split_payments")
    public List<PaymentItem> splitPayments;
}

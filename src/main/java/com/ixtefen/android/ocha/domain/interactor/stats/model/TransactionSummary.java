/*
 * Gson model for a transaction summary: sales and amount collected parse into BigDecimal, keeping
 * exact decimals, and a missing count stays 0.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TransactionSummary {

    @SerializedName("sales")
    public BigDecimal sales;
    @SerializedName("amount_collected")
    public BigDecimal amountCollected;
    @SerializedName("transaction_count")
    public int transactionCount;

}

/*
 * Holds provider transaction details for an order, split into a pay part and a refund part. The
 * getters return defaults when a part or its time is missing.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderTransaction {
    @SerializedName("pay")
    PayTxn payInfo;

    @SerializedName("refund")
    RefundTxn refundInfo;

    /**
     * Returns an empty string only when there is no pay part. A pay part without a buyer reference
     * still returns null.
     */
    public String getBuyerRef() {
        return payInfo != null ? payInfo.buyerRef : "";
    }

    public BigDecimal getPayAmount() {
        return payInfo != null ? payInfo.amount : null;
    }

    public long getPayTxnTime() {
        return payInfo != null && payInfo.txnTime != null ? payInfo.txnTime : 0;
    }

    public long getRefundTxnTime() {
        return refundInfo != null && refundInfo.txnTime != null ? refundInfo.txnTime : 0;
    }

    public static class RefundTxn {
        @SerializedName("ocha_txn_time")
        Long txnTime;
    }

    public static class PayTxn {
        @SerializedName("ap_buyer_ref")
        String buyerRef;
        @SerializedName("ocha_txn_time")
        Long txnTime;
        /**
         * This field has no SerializedName, so Gson reads it from the JSON key amount.
         */
        BigDecimal amount;
    }
}

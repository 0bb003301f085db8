/*
 * Gson-mapped payment-method report with two lists of the same row type, one for plain payments
 * and one for split payments.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class PaymentMethodReport extends ReportBase {

    @SerializedName("payment_methods")
    public List<PaymentRow> paymentMethods;
    /**
     * Split payments use the same row shape as plain ones, so one renderer can serve both lists.
     */
    @SerializedName("split_payment_methods")
    public List<PaymentRow> splitPaymentMethods;

    public static class PaymentRow {
        @SerializedName("payment_type")
        public int paymentType;
        @SerializedName("count")
        public int count;
        @SerializedName("amount")
        public BigDecimal amount;
    }
}

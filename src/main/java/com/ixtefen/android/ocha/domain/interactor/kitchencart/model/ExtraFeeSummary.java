/*
 * Extra-fee section of a sales report: an overall count and BigDecimal amount, with ExtraFeeItem
 * entries read from the snake-case key extra_fees.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ExtraFeeSummary {
    @SerializedName("count") public int count;
    @SerializedName("amount") public BigDecimal amount;
    // Extra fees by name
    @SerializedName("extra_fees") public List<ExtraFeeItem> extraFees;
}

/*
 * Discount section of a sales report: an overall count and BigDecimal amount, plus the
 * DiscountItem entries listed under the JSON key discounts.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class DiscountSummary {
    @SerializedName("count") public int count;
    @SerializedName("amount") public BigDecimal amount;
    // Discount by name
    @SerializedName("discounts") public List<DiscountItem> discounts;
}

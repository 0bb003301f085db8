/*
 * One named extra fee's count and total BigDecimal amount, an entry of ExtraFeeSummary's list.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ExtraFeeItem {
    @SerializedName("count") public int count;
    @SerializedName("amount") public BigDecimal amount;
    @SerializedName("name") public String name;
}

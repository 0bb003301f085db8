/*
 * One named modifier's count and total BigDecimal amount, an entry of ModifierSummary's modifiers
 * list.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ModifierItem {

    @SerializedName("count") public int count;
    @SerializedName("amount") public BigDecimal amount;
    @SerializedName("name") public String name;

}

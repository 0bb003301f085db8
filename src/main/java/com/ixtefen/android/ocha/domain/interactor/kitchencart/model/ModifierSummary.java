/*
 * Modifier section of a sales report: an overall count and BigDecimal amount, plus ModifierItem
 * entries under the JSON key modifiers.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ModifierSummary {
    @SerializedName("count") public int count;
    @SerializedName("amount") public BigDecimal amount;
    @SerializedName("modifiers") public List<ModifierItem> modifiers;
}

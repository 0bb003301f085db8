/*
 * Category section of a sales report: an overall count and BigDecimal amount, plus one
 * CategoryItem per category under the JSON key categories.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * Sales by category.
 */
public class CategorySummary {
    @SerializedName("count") public int count;
    @SerializedName("amount") public BigDecimal amount;
    @SerializedName("categories") public List<CategoryItem> categories;
}

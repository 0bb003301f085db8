/*
 * Gson-mapped category sales report: per-category totals plus the item rows, on top of the group
 * and comparison data inherited from ReportBase.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class CategoryReport extends ReportBase {

    @SerializedName("categories")
    public List<CategoryRow> categories;
    @SerializedName("items")
    public List<ReportItem> items;

    /**
     * One category's totals; quantity and pointsQuantity are separate counts, and moneyNominal is
     * an exact decimal.
     */
    public static class CategoryRow {
        @SerializedName("category_cid")
        public String categoryCid;
        @SerializedName("category_name")
        public String categoryName;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("points_quantity")
        public int pointsQuantity;
        @SerializedName("money_nominal")
        public BigDecimal moneyNominal;
    }
}

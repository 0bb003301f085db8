/*
 * Gson-mapped discount report that adds a list of per-discount rows to the group and comparison
 * data from ReportBase.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class DiscountReport extends ReportBase {

    @SerializedName("discounts")
    public List<DiscountRow> discounts;

    /**
     * Holds both value and amount as separate decimals, next to a use count.
     */
    public static class DiscountRow {
        @SerializedName("discount_cid")
        public String discountCid;
        @SerializedName("name")
        public String name;
        @SerializedName("discount_type")
        public int discountType;
        @SerializedName("value")
        public BigDecimal value;
        @SerializedName("count")
        public int count;
        @SerializedName("amount")
        public BigDecimal amount;
    }
}

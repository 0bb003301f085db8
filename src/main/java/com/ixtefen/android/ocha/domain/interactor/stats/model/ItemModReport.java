/*
 * Gson-mapped item-modifier sales report with two flat lists: totals per modifier set, and totals
 * per option within a set.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class ItemModReport extends ReportBase {

    @SerializedName("item_mod_sets")
    public List<ModSetRow> itemModSets;
    @SerializedName("item_mod_opts")
    public List<ModOptRow> itemModOpts;

    /**
     * Per-set totals; its modSetCid is the key that option rows repeat.
     */
    public static class ModSetRow {
        @SerializedName("mod_set_cid")
        public String modSetCid;
        @SerializedName("mod_set_name")
        public String modSetName;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("money_nominal")
        public BigDecimal moneyNominal;
    }

    /**
     * Repeats the owning set's cid and name, so options can be grouped under ModSetRow entries by
     * modSetCid without a separate lookup.
     */
    public static class ModOptRow {
        @SerializedName("mod_set_cid")
        public String modSetCid;
        @SerializedName("mod_set_name")
        public String modSetName;
        @SerializedName("mod_opt_cid")
        public String modOptCid;
        @SerializedName("mod_opt_name")
        public String modOptName;
        @SerializedName("unit_price")
        public BigDecimal unitPrice;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("money_nominal")
        public BigDecimal moneyNominal;
    }
}

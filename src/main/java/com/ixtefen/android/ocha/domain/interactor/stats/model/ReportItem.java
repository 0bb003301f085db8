/*
 * Gson-mapped sales row for one item at one price, with its category, stock unit, quantities and
 * totals. It is shared by CategoryReport and ItemReport.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

public class ReportItem {
    @SerializedName("category_cid")
    public String categoryCid;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("item_cid")
    public String itemCid;
    @SerializedName("item_name")
    public String itemName;
    @SerializedName("item_type")
    public int itemType;
    @SerializedName("stock_unit_cid")
    public String stockUnitCid;
    @SerializedName("stock_unit_name")
    public String stockUnitName;
    @SerializedName("price_cid")
    public String priceCid;
    @SerializedName("price_name")
    public String priceName;
    /**
     * Money and weight fields are BigDecimal, so they keep exact decimals; quantity,
     * pointsQuantity and unitPoint are whole ints.
     */
    @SerializedName("unit_price")
    public BigDecimal unitPrice;
    @SerializedName("quantity")
    public int quantity;
    /**
     * Counted apart from quantity.
     */
    @SerializedName("points_quantity")
    public int pointsQuantity;
    @SerializedName("money_nominal")
    public BigDecimal moneyNominal;
    /**
     * Null when the key is absent, as for items sold by count rather than by weight.
     */
    @SerializedName("weight")
    public BigDecimal weight;
    @SerializedName("unit_point")
    public int unitPoint;
}

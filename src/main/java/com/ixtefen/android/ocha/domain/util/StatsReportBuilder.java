/*
 * Turns report tables, each a list of column names plus rows of JSON values, into aggregates.
 * buildCategoryStats groups rows into nested category, item and price-variant totals held in the
 * static categoryStats map, which each call replaces. summarizeSales adds nine money columns
 * across all rows. buildInventoryReport merges add and reduce adjustments per row, sorts the rows
 * and renders them as string lists. Columns are found by name, so a missing column gives index -1,
 * and the first row lookup on it throws.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ShopReport.StatsTable;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport.SalesSummary;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsReportBuilder {
    private static final Integer zero = Integer.valueOf(0);
    private static Map<String, CategoryStats> categoryStats = new HashMap<>();

    public static void buildCategoryStats(StatsTable table) {
        if (table == null) {
            return;
        }
        int categoryIndex = table.columnName.indexOf("category_name");
        int itemIndex = table.columnName.indexOf("item_name");
        int priceIndex = table.columnName.indexOf("price_name");
        int priceValueIndex = table.columnName.indexOf("price_value");
        int qtyIndex = table.columnName.indexOf("quantity");
        int weightIndex = table.columnName.indexOf("weight");
        int unitIndex = table.columnName.indexOf("stock_unit_name");
        int objTypeIndex = table.columnName.indexOf("item_type");

        String category;
        String item;
        String price;
        BigDecimal priceValue;
        int qty, objType;
        BigDecimal totalValue;

        BigDecimal weight;
        String unitName;
        // A fresh map per call, so rows from an earlier table never mix into this one.
        categoryStats = new HashMap<>();

        for (JsonArray row : table.rows) {
            // A JSON null category becomes the null key, which HashMap accepts, so all
            // uncategorised rows share one group.
            category=row.get(categoryIndex).isJsonNull() ? null : row.get(categoryIndex).getAsString(); // category
            item = jsonStringOrEmpty(row.get(itemIndex)); // item name
            price = jsonStringOrEmpty(row.get(priceIndex));
            qty = row.get(qtyIndex).getAsInt(); // qty
            objType = row.get(objTypeIndex).getAsInt(); // obj_type
            // Weight-type rows read their weight column; other rows use 1. As a result,
            // ItemStats.totalPrice counts rows for those items.
            if (objType == ItemType.ITEM_TYPE_WEIGHT.id) {
                weight = row.get(weightIndex).getAsBigDecimal(); // weight
            } else {
                weight = BigDecimal.ONE;
            }
            priceValue = row.get(priceValueIndex).getAsBigDecimal();
            // The line value is price times weight for weight items and price times quantity
            // otherwise. For example, price 120 with weight 0.5 gives 60, and price 50 with
            // quantity 3 gives 150.
            totalValue = objType == ItemType.ITEM_TYPE_WEIGHT.id ? priceValue.multiply(weight) : priceValue.multiply(new BigDecimal(qty)); // price_total

            unitName = jsonStringOrEmpty(row.get(unitIndex));
            // The category bucket is created the first time its category appears; then the row is
            // added to it.
            if (!categoryStats.containsKey(category)) {
                categoryStats.put(category, new CategoryStats());
            }
            categoryStats.get(category).addItem(item, price, priceValue, qty, totalValue, weight, unitName, objType);
        }
    }

    public static SalesSummary summarizeSales(StatsTable table) {
        // A null table or column list gives null rather than an empty summary.
        if (table == null || table.columnName == null) {
            return null;
        }

        int bareIndex = table.columnName.indexOf("bare_price");
        int serviceChargeIncludedIndex = table.columnName.indexOf("service_charge_included");
        int serviceChargeExcludedIndex = table.columnName.indexOf("service_charge_excluded");
        int extraFeeIndex = table.columnName.indexOf("extra_fee");
        int taxIncludedIndex = table.columnName.indexOf("tax_included");
        int taxExcludedIndex = table.columnName.indexOf("tax_excluded");
        int roundingIndex = table.columnName.indexOf("rounding");
        int refundsIndex = table.columnName.indexOf("refunds");
        int totalIndex = table.columnName.indexOf("net_total");

        // Every total starts at zero, so a table with no rows yields an all-zero summary rather
        // than nulls.
        SalesSummary salesTotal = new SalesSummary();
        salesTotal.barePrice = BigDecimal.ZERO;
        salesTotal.serviceChargeInclusive = BigDecimal.ZERO;
        salesTotal.serviceChargeExclusive = BigDecimal.ZERO;
        salesTotal.surcharges = BigDecimal.ZERO;
        salesTotal.taxInclusive = BigDecimal.ZERO;
        salesTotal.taxExclusive = BigDecimal.ZERO;
        salesTotal.cashRounding = BigDecimal.ZERO;
        salesTotal.refunds = BigDecimal.ZERO;
        salesTotal.netTotal = BigDecimal.ZERO;

        for (JsonArray row : table.rows) {
            // Each row must hold a numeric value in all nine columns. A JSON null there makes
            // getAsBigDecimal throw.
            salesTotal.barePrice = salesTotal.barePrice.add(row.get(bareIndex).getAsBigDecimal());
            salesTotal.serviceChargeInclusive = salesTotal.serviceChargeInclusive.add(row.get(serviceChargeIncludedIndex).getAsBigDecimal());
            salesTotal.serviceChargeExclusive = salesTotal.serviceChargeExclusive.add(row.get(serviceChargeExcludedIndex).getAsBigDecimal());
            salesTotal.surcharges = salesTotal.surcharges.add(row.get(extraFeeIndex).getAsBigDecimal());
            salesTotal.taxInclusive = salesTotal.taxInclusive.add(row.get(taxIncludedIndex).getAsBigDecimal());
            salesTotal.taxExclusive = salesTotal.taxExclusive.add(row.get(taxExcludedIndex).getAsBigDecimal());
            salesTotal.cashRounding = salesTotal.cashRounding.add(row.get(roundingIndex).getAsBigDecimal());
            salesTotal.refunds = salesTotal.refunds.add(row.get(refundsIndex).getAsBigDecimal());
            salesTotal.netTotal = salesTotal.netTotal.add(row.get(totalIndex).getAsBigDecimal());
        }

        return salesTotal;
    }

    /**
     * Running totals for one item name across all its rows, with a breakdown per price name and
     * value.
     */
    public static class ItemStats {
        public int quantity;
        public int itemType;
        public BigDecimal totalValue;
        public String unit;
        public BigDecimal totalPrice;
        /**
         * Keyed by the pair of price name and unit price, so the same name at two prices is
         * tracked as two entries.
         */
        public Map<FirstSecondPair<String, BigDecimal>, PriceTotals> priceTotals;

        public ItemStats() {
            quantity = 0;
            itemType = 0;
            totalValue = BigDecimal.ZERO;
            unit = "";
            totalPrice = BigDecimal.ZERO;
            priceTotals = new HashMap<>();
        }

        /**
         * quantity and totalValue accumulate, and totalPrice accumulates the weight argument.
         * itemType and unit are overwritten each time, so they reflect the last row added.
         */
        public void addSale(String priceName, BigDecimal priceValue, int qty, BigDecimal value, BigDecimal weight, String unitName, int objType) {
            quantity += qty;
            totalValue = totalValue.add(value);
            totalPrice = totalPrice.add(weight);
            itemType = objType;
            unit = unitName;
            FirstSecondPair<String, BigDecimal> priceNameValuePair = FirstSecondPair.of(priceName, priceValue);
            if (!priceTotals.containsKey(priceNameValuePair)) {
                priceTotals.put(priceNameValuePair, new PriceTotals());
            }
            // Weight goes into the price parameter of PriceTotals.add, so PriceTotals.totalPrice
            // is a weight sum as well.
            priceTotals.get(priceNameValuePair).add(qty, value, weight);
        }

    }

    public static class PriceTotals {
        public int quantity;
        public BigDecimal totalPrice;
        public BigDecimal totalValue;

        public PriceTotals() {
            quantity = 0;
            totalPrice = BigDecimal.ZERO;
            totalValue = BigDecimal.ZERO;
        }

        /**
         * The third argument is added to totalPrice. The caller here passes the row weight, which
         * is 1 for non-weight rows.
         */
        public void add(int qty, BigDecimal value, BigDecimal price) {
            quantity += qty;
            totalPrice = totalPrice.add(price);
            totalValue = totalValue.add(value);
        }
    }

    /**
     * Totals for one category, with a per-item breakdown keyed by item name. An empty name, which
     * comes from a JSON null, is an ordinary key.
     */
    public static class CategoryStats {
        public int quantity;
        public BigDecimal totalValue;
        public Map<String, ItemStats> itemStats;

        public CategoryStats() {
            quantity = 0;
            totalValue = BigDecimal.ZERO;
            itemStats = new HashMap<>();
        }

        /**
         * Adds to the category totals first, then creates or reuses the item entry and forwards
         * the same row to it.
         */
        public void addItem(String name, String priceName, BigDecimal priceValue, int quantity, BigDecimal totalValue, BigDecimal weight, String unit, int objType) {
            this.quantity += quantity;
            this.totalValue = this.totalValue.add(totalValue);
            if (!itemStats.containsKey(name)) {
                itemStats.put(name, new ItemStats());
            }
            itemStats.get(name).addSale(priceName, priceValue, quantity, totalValue, weight, unit, objType);
        }
    }

    /**
     * Treats a Java null and a JSON null alike as the empty string. Any other value goes through
     * getAsString.
     */
    private static String jsonStringOrEmpty(JsonElement element) {
        return element == null ? "" : element.isJsonNull() ? "" : element.getAsString();
    }

    public static StatsReport.InventoryReport buildInventoryReport(StatsTable inventoryTable) {
        // A null table or column list gives null.
        if (inventoryTable == null || inventoryTable.columnName == null) {
            return null;
        }
        int columnIndexAdd = inventoryTable.columnName.indexOf("add");
        int columnIndexExtraAddReduce = inventoryTable.columnName.indexOf("extra_add_reduce");
        int columnIndexBeginQuantity = inventoryTable.columnName.indexOf("begin_quantity");
        int columnIndexEndingQuantity = inventoryTable.columnName.indexOf("ending_quantity");
        int columnIndexName = inventoryTable.columnName.indexOf("name");
        int columnIndexObjectType = inventoryTable.columnName.indexOf("object_type");
        int columnIndexReduce = inventoryTable.columnName.indexOf("reduce");
        int columnIndexSold = inventoryTable.columnName.indexOf("sold");
        int columnIndexUnit = inventoryTable.columnName.indexOf("unit");

        StatsReport.InventoryReport inventoryReport = new StatsReport.InventoryReport();
        inventoryReport.rows = new ArrayList<>();
        for (JsonArray row : inventoryTable.rows) {
            String unit = jsonStringOrEmpty(row.get(columnIndexUnit));
            // These are the row's base add and reduce amounts, before the extra adjustments are
            // summed in.
            double total_add = row.get(columnIndexAdd).getAsDouble();
            double total_reduce = row.get(columnIndexReduce).getAsDouble();

            // Each entry of extra_add_reduce is an object whose numeric add and reduce fields are
            // both summed in. For example, add 5 and reduce 1 with extras {add 2, reduce 0} and
            // {add 0, reduce 3} give 7 added and 4 reduced.
            JsonArray array = row.get(columnIndexExtraAddReduce).getAsJsonArray();

            for (int i = 0; i < array.size(); i ++) {
                JsonObject Ai = array.get(i).getAsJsonObject();
                total_add += Ai.get("add").getAsDouble();
                total_reduce += Ai.get("reduce").getAsDouble();
            }
            // An object_type of 0 sends the row to addRows; any other value sends it to
            // reduceRows.
            boolean isAdd = row.get(columnIndexObjectType).getAsInt() == 0;
            inventoryReport.rows.add(new StatsReport.InventoryReport.InventoryRow(isAdd,
                    jsonStringOrEmpty(row.get(columnIndexName)),
                    unit,
                    row.get(columnIndexBeginQuantity).getAsDouble(),
                    row.get(columnIndexSold).getAsDouble(),
                    total_add,
                    total_reduce,
                    row.get(columnIndexEndingQuantity).getAsDouble()));
        }
        // Rows are sorted in InventoryRow's natural order before rendering, so addRows and
        // reduceRows keep that order.
        Collections.sort(inventoryReport.rows);
        for (StatsReport.InventoryReport.InventoryRow row : inventoryReport.rows) {
            String unit = row.unit;
            // "0.###" prints up to three decimals and drops trailing zeros, e.g. 3.0 becomes "3"
            // and 2.5 becomes "2.5".
            DecimalFormat format = new DecimalFormat("0.###");
            // A fixed-size list whose first slot is a placeholder. The set call below replaces it
            // with the display name, which Arrays.asList allows even though adding an element
            // would not be allowed.
            List<String> n = Arrays.asList("", format.format(row.beginQuantity), format.format(row.soldQuantity), format.format(row.addQuantity), format.format(row.reduceQuantity), format.format(row.endingQuantity));
            if (row.isAdd) {
                if (StringUtils.isEmpty(unit)) {
                    // The name alone when there is no unit, otherwise "name(unit)", e.g.
                    // "Milk(L)".
                    n.set(0, row.name);
                } else {
                    n.set(0, String.format("%s(%s)", row.name, unit));
                }
                inventoryReport.addRows.add(n);
            } else {
                // Same naming rule as in the add branch.
                n.set(0, StringUtils.isEmpty(row.unit) ? row.name : String.format("%s(%s)", row.name, row.unit));
                inventoryReport.reduceRows.add(n);
            }
        }
        return inventoryReport;
    }

}
